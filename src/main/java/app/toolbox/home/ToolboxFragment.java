/*
 * Shows eight collapsible groups of tool chips and can load one native ad into a container. Each
 * group has a header card, an arrow icon and an AutoFlowLayout filled with chips. onCreateView
 * finds the views, fills each layout through its setup method, restores each group's expanded or
 * collapsed state from the "sp" preferences, binds the cards to the toggle methods and, when
 * showAd allows it, starts the ad load. Each group owns a preference key from "1" to "8", where
 * true means expanded; the restore and toggle methods read and write the same keys. A chip tap
 * passes the chip's label string to the group's ToolLauncher method.
 */
package app.toolbox.home;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.toolbox.R;
import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

import app.toolbox.util.AdConfig;
import app.toolbox.util.DisplayUtil;
import app.toolbox.util.ToolLauncher;
import app.toolbox.adapter.ChipListAdapter;

import java.util.Arrays;

import luotuo.zyxz.cn.widget.AutoFlowLayout;

/**
 * 工具箱主Fragment，负责展示8个分类的工具卡片列表。
 * 每个分类可收起/展开，支持广告和工具点击。
 */
public class ToolboxFragment extends Fragment {

    // 广告占位ID及控制标志
    public String adPlacementId = "";
    /**
     * Filled by the one-argument constructor, or read back from the arguments in onCreateView when
     * the fragment was built with the no-argument constructor.
     */
    public String showAd;

    // 根布局，用于过渡动画
    public ViewGroup rootLayout;
    // SharedPreferences 用于记录折叠状态
    public SharedPreferences prefs;

    // 各分类折叠箭头图标
    public ImageView measureArrow, appArrow, imageArrow, lookupArrow,
            linkArrow, calcArrow, codeArrow, qqArrow;

    // 各分类工具列表容器
    public AutoFlowLayout measureTools, appTools, imageTools, lookupTools,
            linkTools, calcTools, codeTools, qqTools;

    // 各分类头部卡片（点击展开/收起）
    public MaterialCardView measureCard, appCard, imageCard, lookupCard,
            linkCard, calcCard, codeCard, qqCard;

    // 广告容器
    public RelativeLayout adContainer;

    // 系统重建Fragment时调用，showAd 从 arguments 取回
    public ToolboxFragment() {
    }

    /**
     * Stores showAd in the field for direct use and also in the arguments Bundle. The system
     * recreates fragments with the no-argument constructor, so that field would be lost, while the
     * arguments are kept and read back in onCreateView.
     */
    public ToolboxFragment(String showAd) {
        this.showAd = showAd;
        Bundle args = new Bundle();
        args.putString("showAd", showAd);
        setArguments(args);
    }

    /**
     * 计算屏幕宽度（dp），用于加载广告时指定宽度。
     * @param context 上下文
     * @return 屏幕宽度（dp）
     */
    public static float screenWidthDp(Context context) {
        // Starts at 1 so that a zero or negative density from the display metrics never leads to a
        // division by zero or a negative width.
        float d = 1.0f;
        float density = context.getResources().getDisplayMetrics().density;
        if (density > 0.0f) {
            d = density;
        }
        // Adding 0.5 makes the caller's cast to int round to nearest instead of truncating. For
        // example, 1080 px at density 2.75 gives 392.73 + 0.5 = 393.23, which loadNativeAd turns
        // into 393 dp.
        return (((float) context.getResources().getDisplayMetrics().widthPixels) / d) + 0.5f;
    }

    /**
     * 切换测量工具区域的显示/隐藏，并记录状态。
     */
    private void toggleMeasureTools(View v) {
        // Key "1" defaults to true, so a group that was never toggled counts as expanded and the
        // first tap on its card collapses it.
        if (prefs.getBoolean("1", true)) {
            // The transition must begin before the visibility change so AutoTransition can capture
            // the old layout and animate the group out; if it started after, the group would
            // vanish at once.
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            measureTools.setVisibility(View.GONE);
            // Rotates the arrow from 90 degrees (expanded) to 0 degrees (collapsed) over 400 ms;
            // because the start value is fixed, the arrow snaps to 90 first if it was anywhere
            // else.
            ObjectAnimator.ofFloat(measureArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(400).start();
            // apply() writes to disk in the background but updates the in-memory value at once, so
            // a quick second tap already reads false and expands the group again.
            prefs.edit().putBoolean("1", false).apply();
        } else {
            // Same order as the collapse branch: start the transition first, then change
            // visibility, so the group animates in.
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            measureTools.setVisibility(View.VISIBLE);
            // Turns the arrow from 0 to 90 degrees so it marks the group as expanded, matching the
            // angle restoreToolStates sets for true.
            ObjectAnimator.ofFloat(measureArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(400).start();
            prefs.edit().putBoolean("1", true).apply();
        }
    }

    /**
     * 切换应用管理区域的显示/隐藏，并记录状态。
     */
    private void toggleAppTools(View v) {
        // Same steps as toggleMeasureTools with key "2"; this key must stay equal to the one
        // restoreToolStates reads for appTools, or a restart would show a different state.
        if (prefs.getBoolean("2", true)) {
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            appTools.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(appArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(400).start();
            // Stores false so the next onCreateView keeps this group collapsed.
            prefs.edit().putBoolean("2", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            appTools.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(appArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(400).start();
            prefs.edit().putBoolean("2", true).apply();
        }
    }

    /**
     * 切换图片处理区域的显示/隐藏，并记录状态。
     */
    private void toggleImageTools(View v) {
        // Key "3" drives imageTools and imageArrow; the clicked view v is not used, the group is
        // chosen only by this method's fields.
        if (prefs.getBoolean("3", true)) {
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            imageTools.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(imageArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(400).start();
            prefs.edit().putBoolean("3", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            imageTools.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(imageArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(400).start();
            prefs.edit().putBoolean("3", true).apply();
        }
    }

    /**
     * 切换查询工具区域的显示/隐藏，并记录状态。
     */
    private void toggleLookupTools(View v) {
        // Key "4" drives lookupTools and lookupArrow with the same 400 ms arrow turn and delayed
        // transition as the other groups.
        if (prefs.getBoolean("4", true)) {
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            lookupTools.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(lookupArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(400).start();
            prefs.edit().putBoolean("4", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            lookupTools.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(lookupArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(400).start();
            prefs.edit().putBoolean("4", true).apply();
        }
    }

    /**
     * 切换提取类工具区域的显示/隐藏，并记录状态。
     */
    private void toggleLinkTools(View v) {
        // Key "5" drives linkTools and linkArrow; the default true again means a never-toggled
        // group collapses on the first tap.
        if (prefs.getBoolean("5", true)) {
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            linkTools.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(linkArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(400).start();
            prefs.edit().putBoolean("5", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            linkTools.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(linkArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(400).start();
            prefs.edit().putBoolean("5", true).apply();
        }
    }

    /**
     * 切换计算工具区域的显示/隐藏，并记录状态。
     */
    private void toggleCalcTools(View v) {
        // Key "6" drives calcTools and calcArrow; the stored value always ends opposite to the one
        // read at the start of the method.
        if (prefs.getBoolean("6", true)) {
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            calcTools.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(calcArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(400).start();
            prefs.edit().putBoolean("6", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            calcTools.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(calcArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(400).start();
            prefs.edit().putBoolean("6", true).apply();
        }
    }

    /**
     * 切换编码转换区域的显示/隐藏，并记录状态。
     */
    private void toggleCodeTools(View v) {
        // Key "7" drives codeTools and codeArrow.
        if (prefs.getBoolean("7", true)) {
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            codeTools.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(codeArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(400).start();
            prefs.edit().putBoolean("7", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            codeTools.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(codeArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(400).start();
            prefs.edit().putBoolean("7", true).apply();
        }
    }

    /**
     * 切换QQ及趣味工具区域的显示/隐藏，并记录状态。
     */
    private void toggleQqTools(View v) {
        // Key "8" drives qqTools and qqArrow, the last of the eight groups wired in
        // bindToggleListeners.
        if (prefs.getBoolean("8", true)) {
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            qqTools.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(qqArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(400).start();
            prefs.edit().putBoolean("8", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootLayout, new AutoTransition());
            qqTools.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(qqArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(400).start();
            prefs.edit().putBoolean("8", true).apply();
        }
    }

    /**
     * 初始化测量工具列表，为每个Chip设置点击事件跳转。
     */
    public void setupMeasureList() {
        // Splitting on commas turns the literal into the adapter's items, so a label must not
        // contain a comma or it would become two chips.
        ChipListAdapter measureAdapter = new ChipListAdapter(
                Arrays.asList("\u523b\u5ea6\u5c3a,\u6307\u5357\u9488,\u6c34\u5e73\u4eea,\u91cf\u89d2\u5668,\u7b80\u6613\u753b\u677f,LED\u624b\u673a\u5b57\u5e55,\u65f6\u95f4\u5c4f\u5e55,\u5386\u53f2\u4e0a\u7684\u4eca\u5929,\u6bcf\u65e560\u79d2\u65e9\u62a5"
                        .split(","))
        ) {
            // pos indexes the split label list, so it must stay below that list's length for each
            // of the three split calls below.
            @Override
            public View createView(int pos) {
                // A new chip layout is inflated for each position without a parent, so the
                // layout's root layout_ attributes are not applied at this point.
                View view = ToolboxFragment.this.getLayoutInflater()
                        .inflate(2131493028, null);
                Chip chip = view.findViewById(2131296543);
                // Splits the same literal again and takes index pos. This literal, the one given
                // to the adapter and the one in the click handler must stay identical, or the chip
                // text and the launched tool drift apart.
                chip.setText("\u523b\u5ea6\u5c3a,\u6307\u5357\u9488,\u6c34\u5e73\u4eea,\u91cf\u89d2\u5668,\u7b80\u6613\u753b\u677f,LED\u624b\u673a\u5b57\u5e55,\u65f6\u95f4\u5c4f\u5e55,\u5386\u53f2\u4e0a\u7684\u4eca\u5929,\u6bcf\u65e560\u79d2\u65e9\u62a5"
                        .split(",")[pos]);
                // The click passes the label text, not the position, so which tool opens depends
                // on the exact string that ToolLauncher.launchMeasureTool receives.
                chip.setOnClickListener(v ->
                        ToolLauncher.launchMeasureTool(
                                v.getContext(),
                                "\u523b\u5ea6\u5c3a,\u6307\u5357\u9488,\u6c34\u5e73\u4eea,\u91cf\u89d2\u5668,\u7b80\u6613\u753b\u677f,LED\u624b\u673a\u5b57\u5e55,\u65f6\u95f4\u5c4f\u5e55,\u5386\u53f2\u4e0a\u7684\u4eca\u5929,\u6bcf\u65e560\u79d2\u65e9\u62a5"
                                        .split(",")[pos]));
                // Returning false reports the long press as not handled by this listener.
                chip.setOnLongClickListener(v -> false);
                return view;
            }
        };
        // Attaches the chips to the flow layout that restoreToolStates and toggleMeasureTools
        // later show or hide.
        measureTools.setAdapter(measureAdapter);
    }

    /**
     * 初始化应用工具列表，为每个Chip设置点击跳转。
     */
    public void setupAppList() {
        // Same pattern as setupMeasureList with its own label literal; the three copies of that
        // literal in this method must match.
        ChipListAdapter appAdapter = new ChipListAdapter(
                Arrays.asList("\u5e94\u7528\u7ba1\u7406(Apk\u63d0\u53d6),\u632f\u52a8\u5668,\u63d0\u53d6\u624b\u673a\u58c1\u7eb8,\u67e5\u770b\u8bbe\u5907\u4fe1\u606f,\u684c\u9762\u89c6\u9891\u58c1\u7eb8,\u7cfb\u7edf\u754c\u9762\u8c03\u8282\u5de5\u5177"
                        .split(","))
        ) {
            @Override
            public View createView(int pos) {
                View view = ToolboxFragment.this.getLayoutInflater()
                        .inflate(2131493028, null);
                Chip chip = view.findViewById(2131296543);
                chip.setText("\u5e94\u7528\u7ba1\u7406(Apk\u63d0\u53d6),\u632f\u52a8\u5668,\u63d0\u53d6\u624b\u673a\u58c1\u7eb8,\u67e5\u770b\u8bbe\u5907\u4fe1\u606f,\u684c\u9762\u89c6\u9891\u58c1\u7eb8,\u7cfb\u7edf\u754c\u9762\u8c03\u8282\u5de5\u5177"
                        .split(",")[pos]);
                // The chip's label is handed to ToolLauncher.launchAppTool together with the
                // tapped view's context.
                chip.setOnClickListener(v ->
                        ToolLauncher.launchAppTool(
                                v.getContext(),
                                "\u5e94\u7528\u7ba1\u7406(Apk\u63d0\u53d6),\u632f\u52a8\u5668,\u63d0\u53d6\u624b\u673a\u58c1\u7eb8,\u67e5\u770b\u8bbe\u5907\u4fe1\u606f,\u684c\u9762\u89c6\u9891\u58c1\u7eb8,\u7cfb\u7edf\u754c\u9762\u8c03\u8282\u5de5\u5177"
                                        .split(",")[pos]));
                chip.setOnLongClickListener(v -> false);
                return view;
            }
        };
        // Fills appTools, the container shown or hidden under key "2".
        appTools.setAdapter(appAdapter);
    }

    /**
     * 初始化图片处理工具列表，为每个Chip设置点击跳转。
     */
    public void setupImageList() {
        // Image group labels; the adapter list, the chip text and the click argument are each
        // split from this same literal.
        ChipListAdapter imageAdapter = new ChipListAdapter(
                Arrays.asList("\u4e8c\u7ef4\u7801\u751f\u6210,\u56fe\u7247\u6c34\u5370,\u56fe\u7247\u53d6\u8272,\u56fe\u7247\u538b\u7f29,\u56fe\u7247\u8f6c\u9ed1\u767d,\u56fe\u7247\u8f6c\u7d20\u63cf\u56fe,GIF\u56fe\u7247\u5206\u89e3,\u58c1\u7eb8\u5927\u5168,\u5934\u50cf\u5927\u5168,\u738b\u8005\u8363\u8000\u56fe\u96c6,\u4ee5\u56fe\u641c\u56fe"
                        .split(","))
        ) {
            @Override
            public View createView(int pos) {
                View view = ToolboxFragment.this.getLayoutInflater()
                        .inflate(2131493028, null);
                Chip chip = view.findViewById(2131296543);
                chip.setText("\u4e8c\u7ef4\u7801\u751f\u6210,\u56fe\u7247\u6c34\u5370,\u56fe\u7247\u53d6\u8272,\u56fe\u7247\u538b\u7f29,\u56fe\u7247\u8f6c\u9ed1\u767d,\u56fe\u7247\u8f6c\u7d20\u63cf\u56fe,GIF\u56fe\u7247\u5206\u89e3,\u58c1\u7eb8\u5927\u5168,\u5934\u50cf\u5927\u5168,\u738b\u8005\u8363\u8000\u56fe\u96c6,\u4ee5\u56fe\u641c\u56fe"
                        .split(",")[pos]);
                // Passes the label string to ToolLauncher.launchImageTool, so editing a label here
                // changes what that method receives.
                chip.setOnClickListener(v ->
                        ToolLauncher.launchImageTool(
                                v.getContext(),
                                "\u4e8c\u7ef4\u7801\u751f\u6210,\u56fe\u7247\u6c34\u5370,\u56fe\u7247\u53d6\u8272,\u56fe\u7247\u538b\u7f29,\u56fe\u7247\u8f6c\u9ed1\u767d,\u56fe\u7247\u8f6c\u7d20\u63cf\u56fe,GIF\u56fe\u7247\u5206\u89e3,\u58c1\u7eb8\u5927\u5168,\u5934\u50cf\u5927\u5168,\u738b\u8005\u8363\u8000\u56fe\u96c6,\u4ee5\u56fe\u641c\u56fe"
                                        .split(",")[pos]));
                chip.setOnLongClickListener(v -> false);
                return view;
            }
        };
        // Fills imageTools, tied to key "3".
        imageTools.setAdapter(imageAdapter);
    }

    /**
     * 初始化查询工具列表，为每个Chip设置点击跳转。
     */
    public void setupLookupList() {
        // Lookup group labels, split on commas exactly like the other groups.
        ChipListAdapter lookupAdapter = new ChipListAdapter(
                Arrays.asList("\u738b\u8005\u8363\u8000\u6700\u4f4e\u6218\u529b\u5730\u533a\u67e5\u8be2,\u7f29\u5199\u67e5\u8be2,\u963f\u91cc\u56fe\u6807\u5e93\u641c\u7d22,IP\u67e5\u8be2\u5730\u7406\u4f4d\u7f6e"
                        .split(","))
        ) {
            @Override
            public View createView(int pos) {
                View view = ToolboxFragment.this.getLayoutInflater()
                        .inflate(2131493028, null);
                Chip chip = view.findViewById(2131296543);
                chip.setText("\u738b\u8005\u8363\u8000\u6700\u4f4e\u6218\u529b\u5730\u533a\u67e5\u8be2,\u7f29\u5199\u67e5\u8be2,\u963f\u91cc\u56fe\u6807\u5e93\u641c\u7d22,IP\u67e5\u8be2\u5730\u7406\u4f4d\u7f6e"
                        .split(",")[pos]);
                // Passes the label string to ToolLauncher.launchLookupTool.
                chip.setOnClickListener(v ->
                        ToolLauncher.launchLookupTool(
                                v.getContext(),
                                "\u738b\u8005\u8363\u8000\u6700\u4f4e\u6218\u529b\u5730\u533a\u67e5\u8be2,\u7f29\u5199\u67e5\u8be2,\u963f\u91cc\u56fe\u6807\u5e93\u641c\u7d22,IP\u67e5\u8be2\u5730\u7406\u4f4d\u7f6e"
                                        .split(",")[pos]));
                chip.setOnLongClickListener(v -> false);
                return view;
            }
        };
        // Fills lookupTools, tied to key "4".
        lookupTools.setAdapter(lookupAdapter);
    }

    /**
     * 初始化提取类工具列表，为每个Chip设置点击跳转。
     */
    public void setupLinkList() {
        // Link group labels; the same literal appears three times and must be edited in all three
        // places together.
        ChipListAdapter linkAdapter = new ChipListAdapter(
                Arrays.asList("\u56fe\u7247\u53d6\u76f4\u94fe,\u89c6\u9891\u63d0\u53d6\u97f3\u9891,B\u7ad9\u5c01\u9762\u63d0\u53d6"
                        .split(","))
        ) {
            @Override
            public View createView(int pos) {
                View view = ToolboxFragment.this.getLayoutInflater()
                        .inflate(2131493028, null);
                Chip chip = view.findViewById(2131296543);
                chip.setText("\u56fe\u7247\u53d6\u76f4\u94fe,\u89c6\u9891\u63d0\u53d6\u97f3\u9891,B\u7ad9\u5c01\u9762\u63d0\u53d6"
                        .split(",")[pos]);
                // Passes the label string to ToolLauncher.launchLinkTool.
                chip.setOnClickListener(v ->
                        ToolLauncher.launchLinkTool(
                                v.getContext(),
                                "\u56fe\u7247\u53d6\u76f4\u94fe,\u89c6\u9891\u63d0\u53d6\u97f3\u9891,B\u7ad9\u5c01\u9762\u63d0\u53d6"
                                        .split(",")[pos]));
                chip.setOnLongClickListener(v -> false);
                return view;
            }
        };
        // Fills linkTools, tied to key "5".
        linkTools.setAdapter(linkAdapter);
    }

    /**
     * 初始化计算工具列表，为每个Chip设置点击跳转。
     */
    public void setupCalcList() {
        // Calc group labels, split on commas.
        ChipListAdapter calcAdapter = new ChipListAdapter(
                Arrays.asList("\u4eb2\u621a\u79f0\u547c\u8ba1\u7b97,\u8fdb\u5236\u8f6c\u6362,\u65e5\u671f\u8ba1\u7b97\u5668"
                        .split(","))
        ) {
            @Override
            public View createView(int pos) {
                View view = ToolboxFragment.this.getLayoutInflater()
                        .inflate(2131493028, null);
                Chip chip = view.findViewById(2131296543);
                chip.setText("\u4eb2\u621a\u79f0\u547c\u8ba1\u7b97,\u8fdb\u5236\u8f6c\u6362,\u65e5\u671f\u8ba1\u7b97\u5668"
                        .split(",")[pos]);
                // Passes the label string to ToolLauncher.launchCalcTool.
                chip.setOnClickListener(v ->
                        ToolLauncher.launchCalcTool(
                                v.getContext(),
                                "\u4eb2\u621a\u79f0\u547c\u8ba1\u7b97,\u8fdb\u5236\u8f6c\u6362,\u65e5\u671f\u8ba1\u7b97\u5668"
                                        .split(",")[pos]));
                chip.setOnLongClickListener(v -> false);
                return view;
            }
        };
        // Fills calcTools, tied to key "6".
        calcTools.setAdapter(calcAdapter);
    }

    /**
     * 初始化编码转换工具列表，为每个Chip设置点击跳转。
     */
    public void setupCodeList() {
        // Code group labels; as in each group, a comma inside a label would split it into two
        // chips.
        ChipListAdapter codeAdapter = new ChipListAdapter(
                Arrays.asList("\u6469\u65af\u7535\u7801,Base64\u52a0\u89e3\u5bc6,RC4\u52a0\u89e3\u5bc6,\u6570\u5b57\u8f6c\u4e0a\u4e0b\u6807,UTF-8\u8f6c\u7801"
                        .split(","))
        ) {
            @Override
            public View createView(int pos) {
                View view = ToolboxFragment.this.getLayoutInflater()
                        .inflate(2131493028, null);
                Chip chip = view.findViewById(2131296543);
                chip.setText("\u6469\u65af\u7535\u7801,Base64\u52a0\u89e3\u5bc6,RC4\u52a0\u89e3\u5bc6,\u6570\u5b57\u8f6c\u4e0a\u4e0b\u6807,UTF-8\u8f6c\u7801"
                        .split(",")[pos]);
                // Passes the label string to ToolLauncher.launchCodeTool.
                chip.setOnClickListener(v ->
                        ToolLauncher.launchCodeTool(
                                v.getContext(),
                                "\u6469\u65af\u7535\u7801,Base64\u52a0\u89e3\u5bc6,RC4\u52a0\u89e3\u5bc6,\u6570\u5b57\u8f6c\u4e0a\u4e0b\u6807,UTF-8\u8f6c\u7801"
                                        .split(",")[pos]));
                chip.setOnLongClickListener(v -> false);
                return view;
            }
        };
        // Fills codeTools, tied to key "7".
        codeTools.setAdapter(codeAdapter);
    }

    /**
     * 初始化QQ及趣味工具列表，为每个Chip设置点击跳转。
     */
    public void setupQqList() {
        // Labels for the last group; one of them contains a slash, which split(",") leaves in
        // place, so it stays a single chip.
        ChipListAdapter qqAdapter = new ChipListAdapter(
                Arrays.asList("QQ\u4e34\u65f6\u4f1a\u8bdd,\u641c\u7d22\u9690\u85cfQQ,QQ\u5355\u9879\u597d\u53cb\u7ba1\u7406,\u8214\u72d7\u65e5\u8bb0,\u652f\u4ed8\u5b9d\u5230\u8d26\u97f3\u6548,\u91d1\u5c5e\u63a2\u6d4b\u5668,\u968f\u673a\u6570\u751f\u6210,\u505a\u51b3\u5b9a/\u8f6c\u76d8"
                        .split(","))
        ) {
            @Override
            public View createView(int pos) {
                View view = ToolboxFragment.this.getLayoutInflater()
                        .inflate(2131493028, null);
                Chip chip = view.findViewById(2131296543);
                chip.setText("QQ\u4e34\u65f6\u4f1a\u8bdd,\u641c\u7d22\u9690\u85cfQQ,QQ\u5355\u9879\u597d\u53cb\u7ba1\u7406,\u8214\u72d7\u65e5\u8bb0,\u652f\u4ed8\u5b9d\u5230\u8d26\u97f3\u6548,\u91d1\u5c5e\u63a2\u6d4b\u5668,\u968f\u673a\u6570\u751f\u6210,\u505a\u51b3\u5b9a/\u8f6c\u76d8"
                        .split(",")[pos]);
                // Passes the label string to ToolLauncher.launchQqTool.
                chip.setOnClickListener(v ->
                        ToolLauncher.launchQqTool(
                                v.getContext(),
                                "QQ\u4e34\u65f6\u4f1a\u8bdd,\u641c\u7d22\u9690\u85cfQQ,QQ\u5355\u9879\u597d\u53cb\u7ba1\u7406,\u8214\u72d7\u65e5\u8bb0,\u652f\u4ed8\u5b9d\u5230\u8d26\u97f3\u6548,\u91d1\u5c5e\u63a2\u6d4b\u5668,\u968f\u673a\u6570\u751f\u6210,\u505a\u51b3\u5b9a/\u8f6c\u76d8"
                                        .split(",")[pos]));
                chip.setOnLongClickListener(v -> false);
                return view;
            }
        };
        // Fills qqTools, tied to key "8".
        qqTools.setAdapter(qqAdapter);
    }

    /**
     * Builds the screen in a fixed order: the lists are filled, the arrows are found before
     * restoreToolStates rotates them, the cards are found before bindToggleListeners uses them,
     * and adContainer is found before loadNativeAd needs it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 填充布局并绑定控件
        View root = inflater.inflate(2131493014, container, false);
        // rootLayout is the scene root for every toggle transition, so it must be set before any
        // card can be tapped.
        rootLayout = root.findViewById(R.id.root);
        // Preferences are opened before restoreToolStates and before any toggle click reads them.
        prefs = requireActivity().getSharedPreferences("sp", Context.MODE_PRIVATE);
        // 初始化各工具列表
        measureTools = root.findViewById(2131296667);
        appTools = root.findViewById(2131296668);
        imageTools = root.findViewById(2131296669);
        lookupTools = root.findViewById(2131296670);
        linkTools = root.findViewById(2131296671);
        calcTools = root.findViewById(2131296672);
        codeTools = root.findViewById(2131296673);
        qqTools = root.findViewById(2131296674);
        // Each setup method calls setAdapter on its flow layout field, so these calls must come
        // after the findViewById lines above; a null field would throw here.
        setupMeasureList();
        setupAppList();
        setupImageList();
        setupLookupList();
        setupLinkList();
        setupCalcList();
        setupCodeList();
        setupQqList();
        // 获取箭头视图
        measureArrow = root.findViewById(2131296723);
        // The arrows are found before restoreToolStates, which animates each of them right away.
        appArrow = root.findViewById(2131296724);
        imageArrow = root.findViewById(2131296725);
        lookupArrow = root.findViewById(2131296726);
        linkArrow = root.findViewById(2131296727);
        calcArrow = root.findViewById(2131296728);
        codeArrow = root.findViewById(2131296729);
        qqArrow = root.findViewById(2131296730);
        // 恢复折叠状态
        restoreToolStates();
        // 设置头部点击事件
        measureCard = root.findViewById(2131296518);
        appCard = root.findViewById(2131296519);
        imageCard = root.findViewById(2131296520);
        lookupCard = root.findViewById(2131296521);
        linkCard = root.findViewById(2131296522);
        calcCard = root.findViewById(2131296523);
        codeCard = root.findViewById(2131296524);
        qqCard = root.findViewById(2131296525);
        // Listeners are attached only after restoreToolStates, so a tap never runs before the
        // stored state has been applied to the views.
        bindToggleListeners();
        // 加载广告
        adContainer = root.findViewById(2131296360);
        // A recreated fragment takes showAd back from its arguments. Only the exact string "1"
        // enables ads. A null showAd would throw here.
        if (showAd == null && getArguments() != null) {
            // Reads back the value that the one-argument constructor stored under "showAd".
            showAd = getArguments().getString("showAd");
        }
        if (showAd.equals("1")) {
            // Runs after adContainer is found, since the ad callbacks and the resizing step in
            // loadNativeAd both use it.
            loadNativeAd();
        }
        // Inflated with attachToRoot false, so the returned view is not yet in container; the
        // fragment host adds it.
        return root;
    }

    /**
     * 恢复每个工具列表的可见性及旋转角度（GONE表示收起）。
     */
    public void restoreToolStates() {
        // 第一部分：测量工具
        if (prefs.getBoolean("1", true)) {
            // Uses the same keys and the same default as the toggles; true restores an expanded
            // group with its arrow at 90 degrees.
            measureTools.setVisibility(View.VISIBLE);
            // 显示并将箭头旋转到 90°
            ObjectAnimator.ofFloat(measureArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(0) // 初始无动画，直接设置
                    .start();
            // Writing the value back stores the default true on first launch, so the key exists
            // from then on; if a value was already stored, this rewrite changes nothing.
            prefs.edit().putBoolean("1", true).apply();
        } else {
            measureTools.setVisibility(View.GONE);
            // 隐藏并将箭头旋转回 0°
            ObjectAnimator.ofFloat(measureArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(0) // 初始无动画，直接设置
                    .start();
            // Rewrites the false value just read, keeping the collapsed state as it was stored.
            prefs.edit().putBoolean("1", false).apply();
        }
        // Groups two to eight repeat the same check with keys "2" to "8"; no transition is started
        // here, so the restored state appears at once rather than animating.
        if (prefs.getBoolean("2", true)) {
            appTools.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(appArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(0).start();
            prefs.edit().putBoolean("2", true).apply();
        } else {
            appTools.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(appArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(0).start();
            prefs.edit().putBoolean("2", false).apply();
        }
        // Key "3" restores imageTools and imageArrow.
        if (prefs.getBoolean("3", true)) {
            imageTools.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(imageArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(0).start();
            prefs.edit().putBoolean("3", true).apply();
        } else {
            imageTools.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(imageArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(0).start();
            prefs.edit().putBoolean("3", false).apply();
        }
        // Key "4" restores lookupTools and lookupArrow.
        if (prefs.getBoolean("4", true)) {
            lookupTools.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(lookupArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(0).start();
            prefs.edit().putBoolean("4", true).apply();
        } else {
            lookupTools.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(lookupArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(0).start();
            prefs.edit().putBoolean("4", false).apply();
        }
        // Key "5" restores linkTools and linkArrow.
        if (prefs.getBoolean("5", true)) {
            linkTools.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(linkArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(0).start();
            prefs.edit().putBoolean("5", true).apply();
        } else {
            linkTools.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(linkArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(0).start();
            prefs.edit().putBoolean("5", false).apply();
        }
        // Key "6" restores calcTools and calcArrow.
        if (prefs.getBoolean("6", true)) {
            calcTools.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(calcArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(0).start();
            prefs.edit().putBoolean("6", true).apply();
        } else {
            calcTools.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(calcArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(0).start();
            prefs.edit().putBoolean("6", false).apply();
        }
        // Key "7" restores codeTools and codeArrow.
        if (prefs.getBoolean("7", true)) {
            codeTools.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(codeArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(0).start();
            prefs.edit().putBoolean("7", true).apply();
        } else {
            codeTools.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(codeArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(0).start();
            prefs.edit().putBoolean("7", false).apply();
        }
        // Key "8" restores qqTools and qqArrow, the last group.
        if (prefs.getBoolean("8", true)) {
            qqTools.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(qqArrow, "rotation", new float[]{0f, 90f})
                    .setDuration(0).start();
            prefs.edit().putBoolean("8", true).apply();
        } else {
            qqTools.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(qqArrow, "rotation", new float[]{90f, 0f})
                    .setDuration(0).start();
            prefs.edit().putBoolean("8", false).apply();
        }
    }

    /**
     * 为8个分类卡片绑定点击监听器，实现展开/收起。
     */
    public void bindToggleListeners() {
        // Each card gets its own toggle through a method reference; the toggle ignores the clicked
        // view and works only on its own group's fields and key.
        measureCard.setOnClickListener(this::toggleMeasureTools);
        appCard.setOnClickListener(this::toggleAppTools);
        imageCard.setOnClickListener(this::toggleImageTools);
        lookupCard.setOnClickListener(this::toggleLookupTools);
        linkCard.setOnClickListener(this::toggleLinkTools);
        calcCard.setOnClickListener(this::toggleCalcTools);
        codeCard.setOnClickListener(this::toggleCodeTools);
        qqCard.setOnClickListener(this::toggleQqTools);
    }

    /**
     * 原生广告加载逻辑
     */
    public final void loadNativeAd() {
        // Casting truncates the already rounded dp width; for example, 393.23 becomes 393, which
        // is passed to loadAd and also converted back to pixels for the container.
        int mAdWidth = (int) screenWidthDp(requireContext());
        // The height follows the ad content.
        int mAdHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // An empty adPlacementId falls back to AdConfig.DEFAULT_PLACEMENT_ID; any other value is
        // used as given.
        String placementId = this.adPlacementId.equals("") ? AdConfig.DEFAULT_PLACEMENT_ID : this.adPlacementId;
        // The listener callbacks only log and move ad views into or out of adContainer; nothing
        // else in the fragment reacts to them.
        NativeAd mNativeAd = new NativeAd(requireContext(), placementId, new NativeAdListener() {
            @Override
            public void onAdClick() {
                Log.i("BeiZisDemo", "OkHttpUtil Native ad onAdClick");
            }

            @Override
            public void onAdShown() {
                Log.i("BeiZisDemo", "OkHttpUtil Native ad onAdShown");
            }

            @Override
            public void onAdLoaded(View view) {
                Log.i("BeiZisDemo", "OkHttpUtil Native ad onAdLoaded");
                // Clears any earlier ad first, so a second onAdLoaded replaces the first ad
                // instead of stacking under it.
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(view);
            }

            @Override
            public void onAdClosed(View view) {
                Log.i("BeiZisDemo", "OkHttpUtil Native ad onAdClosed with view");
                // Removes only the closed ad's own view, and checks for a null container or view
                // before touching it.
                if (adContainer != null && adContainer.getChildCount() > 0 && view != null) {
                    adContainer.removeView(view);
                }
            }

            @Override
            public void onAdClosed() {
                Log.i("BeiZisDemo", "OkHttpUtil Native ad onAdClosed");
                // With no view to match, clears the whole container instead.
                if (adContainer != null && adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                // Only logs the error code; no retry is made and the container keeps whatever it
                // held.
                Log.i("BeiZisDemo", "OkHttpUtil Native ad onAdFailed " + errorCode);
            }
        }, 5000L, 1);
        // Resizes the container only if it already has layout params: the width becomes the dp
        // width converted to pixels, and the height wraps the ad.
        ViewGroup.LayoutParams frameLayoutParams = adContainer.getLayoutParams();
        if (frameLayoutParams != null) {
            // DisplayUtil.dpToPx converts the truncated dp width back to pixels for the
            // container's width.
            frameLayoutParams.width = DisplayUtil.dpToPx(requireContext(), mAdWidth);
            frameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            adContainer.setLayoutParams(frameLayoutParams);
        }
        // Prints the requested size; mAdHeight shows as -2, the value of WRAP_CONTENT.
        System.out.println("first:mAdWidth" + mAdWidth + ",mAdHeight" + mAdHeight + "home2");
        // The request is made last, after the container has been sized, with the dp width and the
        // WRAP_CONTENT height.
        mNativeAd.loadAd(mAdWidth, mAdHeight);
    }
}
