package com.evvanex.mahiroserver.twentythree;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

// ホストアクティビティ：フォーム(fragment1)と結果欄(fragment2)を表示
// Host activity showing the form (fragment1) above the result pane (fragment2)
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
