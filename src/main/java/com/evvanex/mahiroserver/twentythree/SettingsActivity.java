/*
 * Builds its screen from R.xml.preferences; the edited values go to the app's default shared
 * preferences, where the main form later reads host, port and filter.
 */
package com.evvanex.mahiroserver.twentythree;

import android.os.Bundle;
import android.preference.PreferenceActivity;

// 詳細な設定画面：BBRのアドレス、ポート、アカウント、アクセスフィルター
// Settings screen: router address, port, account and access filter
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
