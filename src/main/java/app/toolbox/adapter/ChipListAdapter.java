/*
 * Holds the label list, and its size sets how many views a subclass must build, one for each
 * position from 0 to count minus one.
 */
package app.toolbox.adapter;

import android.view.View;

import java.util.List;

/**
 * 工具标签列表的适配器：AutoFlowLayout 为每个标签创建一个视图。
 */
public abstract class ChipListAdapter {

    private final List<String> labels;

    public ChipListAdapter(List<String> labels) {
        this.labels = labels;
    }

    public int getCount() {
        return labels.size();
    }

    public abstract View createView(int pos);
}
