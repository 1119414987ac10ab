/*
 * Hosts the toolbox screen by adding one ToolboxFragment, with its ad switch set, to the
 * activity's content view.
 */
package app.toolbox;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.toolbox.home.ToolboxFragment;

/**
 * 启动页：显示工具箱（广告开关为 "1"）。
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, where the fragment manager restores the earlier fragment; adding
        // here too would stack a second toolbox.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ToolboxFragment("1"))
                    .commit();
        }
    }
}
