/*
 * Shows a welcome message in a result text view and logs every lifecycle callback under one tag.
 * The instance is retained across configuration changes, while its view is inflated afresh in each
 * onCreateView, which looks up the text view and sets its starting text.
 */
package com.evvanex.mahiroserver.twentythree;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 結果表示用フラグメント / Fragment showing the result text
 */
public class fragment2 extends Fragment {

    public static String TAG = "fragment2";
    /**
     * Assigned only in onCreateView, so it stays null until the first view exists.
     */
    TextView text_result;

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        Log.d(TAG, "F2-onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "F2-onCreate");

        // 構成変更時もインスタンスを保持
        // Keep the instance across configuration changes
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "F2-onCreateView");

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment2, container, false);
        text_result = rootView.findViewById(R.id.text_result);
        // Each new view starts from the welcome text, so text shown in an earlier view is not
        // carried over when the view is recreated, even though the instance is retained.
        String defaultStr = getString(R.string.welcom_msg);
        text_result.setText(defaultStr);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Log.d(TAG, "F2-onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "F2-onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "F2-onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "F2-onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "F2-onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "F2-onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "F2-onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "F2-onDetach");
    }

}
