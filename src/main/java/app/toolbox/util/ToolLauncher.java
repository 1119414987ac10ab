/*
 * Turns a tool tap into an Intent that stays inside the app: each public method fixes a category
 * string and passes the chip label to launch. launch sets the action, limits the Intent to this
 * package, and stores the category and label as extras.
 */
package app.toolbox.util;

import android.content.Context;
import android.content.Intent;

/**
 * 打开工具：按分类和工具名（Chip 上的标签）发出命名该工具的 Intent。
 */
public final class ToolLauncher {

    /**
     * The action and the two extra keys are the contract with the receiving screen; renaming any
     * of them changes what the receiver must read.
     */
    public static final String ACTION_OPEN_TOOL = "app.toolbox.action.OPEN_TOOL";
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_TOOL = "tool";

    private ToolLauncher() {
    }

    public static void launchMeasureTool(Context context, String label) {
        launch(context, "measure", label);
    }

    public static void launchAppTool(Context context, String label) {
        launch(context, "app", label);
    }

    public static void launchImageTool(Context context, String label) {
        launch(context, "image", label);
    }

    public static void launchLookupTool(Context context, String label) {
        launch(context, "lookup", label);
    }

    public static void launchLinkTool(Context context, String label) {
        launch(context, "link", label);
    }

    public static void launchCalcTool(Context context, String label) {
        launch(context, "calc", label);
    }

    public static void launchCodeTool(Context context, String label) {
        launch(context, "code", label);
    }

    public static void launchQqTool(Context context, String label) {
        launch(context, "qq", label);
    }

    /**
     * setPackage keeps resolution within this app, so only an activity here that handles
     * ACTION_OPEN_TOOL can receive the Intent.
     */
    private static void launch(Context context, String category, String label) {
        context.startActivity(new Intent(ACTION_OPEN_TOOL)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_CATEGORY, category)
                .putExtra(EXTRA_TOOL, label));
    }
}
