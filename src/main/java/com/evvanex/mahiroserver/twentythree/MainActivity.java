/*
 * Inflates activity_main, whose form fragment the tests look up by R.id.fragment1, and offers one
 * options-menu entry that opens SettingsActivity.
 */
package com.evvanex.mahiroserver.twentythree;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

// ホストアクティビティ：フォーム(fragment1)と結果欄(fragment2)を表示
// Host activity showing the form (fragment1) above the result pane (fragment2)
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    // オプションメニュー：詳細な設定画面を開く（項目は1つ）
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added with no id, so it cannot be told apart from others when selected.
        menu.add(R.string.settings_title);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item opens the settings screen; returning true marks it handled.
        startActivity(new Intent(this, SettingsActivity.class));
        return true;
    }
}
