package app.toolbox;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import app.toolbox.home.ToolboxFragment;

/**
 * 启动页：显示工具箱（广告开关为 "1"）。
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ToolboxFragment 没有无参构造函数，系统重建它时（如旋转屏幕）由这里传入参数。
        getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                return ToolboxFragment.class.getName().equals(className)
                        ? new ToolboxFragment("1") : super.instantiate(classLoader, className);
            }
        });
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ToolboxFragment("1"))
                    .commit();
        }
    }
}
