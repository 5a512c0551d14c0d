/*
 * Builds a command script for a router from two spinners, three input boxes and shared
 * preferences, then runs it over a Telnet session on a background thread. SetupConfiguration fills
 * the shared myBBR object with host, port, prompt patterns, credentials, commands and highlight
 * words. setFragment2preference previews the planned session in the result view. The Execute
 * listener logs in, sends each command through commandExec, logs out, and ends with disconnect.
 * readMessage and writeMessage post the dialogue back to the UI thread through mHandler as colored
 * HTML, so text, scroll, telnet, in and out are shared between the worker and the UI thread.
 */
package com.evvanex.mahiroserver.twentythree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.commons.net.telnet.TelnetClient;

/**
 * Because onCreate calls setRetainInstance(true), the non-view fields here (telnet, myBBR,
 * myDevInfo, mHandler) outlive activity recreation, while the view fields are assigned again by
 * every onCreateView.
 */
public class fragment1 extends Fragment {
    /**==========================================================================================
    *				 フィールド変数
    ===========================================================================================**/
    // TAGはデバッグ用
    public static String TAG = "fragment1";

    /**
     * Result view. It is looked up again from the activity on each Execute click and each preview
     * refresh, and the worker's posted runnables append to whatever it points at.
     */
    TextView text;
    TextView devInfo;
    EditText edit1;
    EditText edit2;
    EditText edit3;
    Button button1;
    Button button2;
    Button button3;
    Spinner spinner0;
    Spinner spinner1;
	/**
	 * Assigned only inside the Execute listener. readMessage and writeMessage run only on the
	 * thread that listener starts, so it is set before their auto-scroll runnables use it.
	 */
	ScrollView scroll;

    /**
     * One client per fragment instance. connect is called on it at the start of every run, and
     * disconnect closes it at the end.
     */
    private TelnetClient telnet = new TelnetClient();
    /**
     * Both streams are taken from the client after a successful connect and are closed by
     * disconnect.
     */
    private InputStream in;
    private OutputStream out;

    /**
     * Supplies the connection type and device IP shown by setDevInfoView.
     */
    private DeviceInfo   myDevInfo   = new DeviceInfo();
    /**
     * Holds the router settings and the current test mode. Every SetupConfiguration call rewrites
     * it, and the worker thread and the preview both read it.
     */
    private     BBR      myBBR       = new BBR();
    
    /**==========================================================================================
     *				 スレッド生成とトランザクション処理
     ===========================================================================================**/
    Handler mHandler = new Handler();

    // 「実行」ボタン押下時の処理
    View.OnClickListener button1ClickListener = new View.OnClickListener() {
        // The session starts only when SetupConfiguration(true) succeeds. With true it also builds
        // convertCommand and rejects a run whose commands still contain a placeholder word. Any
        // failure is reported by toast, and no thread is started.
        @Override
        public void onClick(View view) {
        	
        	// These views are stored in fields so the runnables posted from the worker thread can
        	// reach them. Without this, scroll would still be null when the first output is
        	// appended.
        	scroll = getActivity().findViewById(R.id.scrollView1);
        	text = getActivity().findViewById(R.id.text_result);
			
			// 設定を取得して、テストコマンドリストを生成
	        if (SetupConfiguration(true)) {
				// 設定でエラーなし
	            text.setText(getString(R.string.running_msg));
	
	        	// Only thread creation and start run inside this try. Errors during the session
	        	// are caught inside run().
	        	try {
		            // スレッドを生成
		            Thread myThread = new Thread(new Runnable() {
		                // All socket I/O runs here, off the main thread, because Android rejects
		                // network access on the UI thread.
		                @Override
		                public void run() {
		                    try {
		                        // Telnetコネクトに
		                        try {
		                            // Uses the host and port written by the SetupConfiguration
		                            // call made just before this thread started.
		                            telnet.connect(myBBR.getHostAddress(), myBBR.getPort());
		                        }  catch (Exception e) {
		                            // A failed connect replaces the result text with the exception
		                            // and returns without calling disconnect, since the streams
		                            // were never obtained.
		                            e.printStackTrace();
		                            // エラーテキストをコピーして
		                            final String res = e.toString();
		                            // 表示を変えるためにはUIスレッドで処理を行って貰う
		                            mHandler.post(new Runnable() {
		                                @Override
		                                public void run() {
		                                    // 表示を変える
		                                	text.setText(res);
		                                }
		                            });
		                            return;
		                        }
		
		                        in = telnet.getInputStream();
		                        out = telnet.getOutputStream();

		                        // The reader decodes with the platform default charset, while the
		                        // writer encodes with the charset named in the write_charset
		                        // resource.
		                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		                       	Writer writer = new OutputStreamWriter(out, getString(R.string.write_charset));
		
		                        // Asks the socket to send TCP keep-alive probes while commands
		                        // run.
		                        telnet.setKeepAlive(true);
		                        
		                        //-------------------------------------------------------------
		                        // Telnetでコマンドを送信する
		                        //-------------------------------------------------------------
		                        // ログイン
		                        commandExec(writer, reader, null,            myBBR.getPromptLogin());
		                        // The three login steps run in order. The first call sends nothing
		                        // and only waits for the login prompt. Then the ID is sent and the
		                        // code waits for the password prompt. Then the password is sent
		                        // and it waits for the normal prompt. Each step blocks until its
		                        // prompt pattern matches.
		                        commandExec(writer, reader, myBBR.getCmdLoginId(),  myBBR.getPromptPassword());
		                        commandExec(writer, reader, myBBR.getCmdPassword(), myBBR.getPromptStd());
		
	                            //-------------------------------------------------------------
		                        // コマンドテーブルを参照して実行する
		                        //-------------------------------------------------------------
		                        for (String cmdString: myBBR.myTestMode.convertCommand) {
		                        	// An entry equal to the wait-keyword resource is never sent to
		                        	// the router. It only pauses this thread for 5000 ms, for
		                        	// example to let a committed configuration take effect before
		                        	// the following show commands.
		                        	if (cmdString.equals(getString(R.string.ControlKeyword_5secWait))) {
                                        // 5秒ウェイト
                                        timewait(5000);
                                    } else {
		                                // Every real command, including an empty string, is
		                                // written with a newline, and the thread then waits for
		                                // the normal prompt.
		                                commandExec(writer, reader, cmdString,       myBBR.getPromptStd());
                                    }
		                        }

		                        //-------------------------------------------------------------
		                        // ログアウト
		                        //-------------------------------------------------------------
		                        commandExec(writer, reader, myBBR.getCmdStdExit(),  null);
		                        // The exit command is given a null prompt, so nothing is read
		                        // after it. disconnect(null) then reports success.
		                        disconnect(null);
		                    } catch (UnsupportedEncodingException e1) {
		                        // The catches run from the most specific to the general Exception.
		                        // Each one ends the session through disconnect with the exception
		                        // text, which is appended to the transcript and toasted.
		                        e1.printStackTrace();
		                        disconnect(e1.toString());
		                    } catch (IOException e2) {
		                        e2.printStackTrace();
		                        disconnect(e2.toString());
		                    } catch (Exception e3) {
		                        e3.printStackTrace();
		                        disconnect(e3.toString());
		                    }
		                }
		            });
		            // スレッドを実行
		            myThread.start();
		        } catch (Exception e) {
		            // Covers a failure while creating or starting the thread.
		            e.printStackTrace();
		            disconnect(e.toString());
		        }
	        }
        }
    };


    /**==========================================================================================
     *				 フラグメントのライフサイクルメソッド
    ===========================================================================================**/
    /** アタッチ時の処理 */
    @Override
    public void onAttach(Activity activity) {
        // Lifecycle callbacks from here to onDetach only call through to the superclass and log,
        // except onCreate and onResume.
        super.onAttach(activity);

        Log.d(TAG, "F1-onAttach");
    }

    /** 生成時の処理 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps telnet and myBBR alive across rotation. Views are still
        // rebuilt in onCreateView.
        Log.d(TAG, "F1-onCreate");

        // このフラグメントを（ホストアクティビティに関わらず）維持する
        setRetainInstance(true);
    }

    /** Viewオブジェクトの作成時の処理 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(TAG, "F1-onCreateView");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment1, container, false);

        // ID入力ボックス
        edit1 = rootView.findViewById(R.id.edit_ID);
        // id: [0-9][a-z][A-Z][@ & ¥ . ¥ _ ¥ ¥ -]のみ許可
        // 入力時にidをフィルター
        InputFilter idFilter = new InputFilter() {
            // Each inserted chunk is tested as a whole. If any character in it falls outside the
            // class, the entire chunk is dropped by returning "". Typing "a" is accepted, but
            // pasting "ab c" inserts nothing because of the space.
            @Override
            public CharSequence filter(CharSequence source,
                                       int start,
                                       int end,
                                       Spanned dest,
                                       int dstart,
                                       int dend) {
                // matches() must cover the whole chunk. The empty source of a deletion also fails
                // the pattern, but returning "" for a deletion leaves the deletion unchanged.
                if (!source.toString().matches
                        ("^[0-9a-zA-Z@&¥.¥_¥¥-]+$")) {
                    return "";
                }
                return source;
            }
        };
        // ユーザーID入力ボックスにfilterを設定
        InputFilter[] idFilters = new InputFilter[] {idFilter};
        // setFilters replaces any filter array set in the layout, such as a maxLength filter, with
        // this one.
        edit1.setFilters(idFilters);
        // ユーザーID入力ボックスのリスナー
        edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rebuilds myBBR in non-checking mode, then redraws the preview from
                // it. The order matters because the preview reads myBBR.
                SetupConfiguration(false);
                setFragment2preference();
            }
        });

        // パスワード入力ボックス
        edit2 = rootView.findViewById(R.id.edit_PASS);
        // password: [0-9][a-z][A-Z][@ & ¥ . ¥ _ ¥ ¥ -]のみ許可
        // 入力時にpasswordをフィルター
        InputFilter passFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source,
                                       int start,
                                       int end,
                                       Spanned dest,
                                       int dstart,
                                       int dend) {
                // Same rule as the ID box: a chunk containing any character outside the class is
                // dropped whole.
                if (!source.toString().matches
                        ("^[0-9a-zA-Z@&¥.¥_¥¥-]+$")) {
                    return "";
                }
                return source;
            }
        };
        // パスワード入力ボックスにfilterを設定
        InputFilter[] passFilters = new InputFilter[] {passFilter};
        edit2.setFilters(passFilters);
        // パスワード入力ボックスのリスナー
        edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the preview in step with the password as it is typed.
                SetupConfiguration(false);
                setFragment2preference();
            }
        });

        // ターゲットIP入力ボックス
        edit3 = rootView.findViewById(R.id.edit_TargetIP);
        // Ping/Tracerouteターゲット用IPを入力する際の制限（0-255で3桁以内．．．）
        // 戻り値がnullなら入力をそのまま受け付ける
        InputFilter[] ipFilters = new InputFilter[] {new InputFilter() {
            // Checks the text the box would hold after the edit, not only the typed chunk.
            // Deletions, where end equals start, skip the check.
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // 入力された際に走る。返り値が""なら入力不可とする
                // １文字でも入力がある場合のみ対象とする
                if (end > start) {
                    // The result is built by splicing the new chunk into the old text. For
                    // example, dest "192.16" with "8" typed at the end gives "192.168".
                    String destTxt = dest.toString();
                    String resultingTxt = destTxt.substring(0, dstart)
                            + source.subSequence(start, end)
                            + destTxt.substring(dend);
                    // 文字列としてチェック
                    if (!resultingTxt.matches("^\\d{1,3}(\\." +
                            "(\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3})?)?)?)?)?)?")) {
                        // The pattern accepts only a prefix of a dotted quad: one to three digits
                        // per group, at most four groups, and an optional trailing dot. "192.168."
                        // passes, while "1..2" and "1.2.3.4.5" are refused.
                        return "";
                    } else {
                        // split drops the trailing empty group, so "10." gives ["10"]. Because the
                        // pattern has already passed, every piece is one to three digits and
                        // valueOf cannot fail. "192.300" is refused because 300 > 255.
                        String[] splits = resultingTxt.split("\\.");
                        for (int i = 0; i < splits.length; i++) {
                            if (Integer.valueOf(splits[i]) > 255) {
                                return "";
                            }
                        }
                    }
                }
                // Returning null tells the framework to keep the source unchanged.
                return null;
            }
        }};
        // ターゲットIP入力ボックスにfilterを設定
        edit3.setFilters(ipFilters);
        // ターゲットIP入力ボックスのリスナー
        edit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The ping target feeds the ping commands, so the preview is rebuilt on each
                // change.
                SetupConfiguration(false);
                setFragment2preference();
            }
        });

        // デバイス情報のテキストボックス
        devInfo = rootView.findViewById(R.id.text_devInfo);

        // フラグメント1にある「Execute」ボタン
        button1 = rootView.findViewById(R.id.button_execute);
        // Runs the Telnet session described in the listener field above.
        button1.setOnClickListener(button1ClickListener);

        // 「Clear」ボタン（宣言してすぐにリスナーのセット）
        button2 = rootView.findViewById(R.id.button_clear);
        // Each setText("") fires that box's TextWatcher, so myBBR and the preview are rebuilt
        // three times, leaving placeholder words in place of the cleared values.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IDをクリア
                edit1.setText("");
                // パスワードをクリア
                edit2.setText("");
                // ターゲットIPをクリア
                edit3.setText("");
                Toast.makeText(getActivity(), "Clear Setting & Claer Result", Toast.LENGTH_SHORT).show();
            }
        });
        // 「Refresh」ボタン（宣言してすぐにリスナーのセット）
        button3 = rootView.findViewById(R.id.button_refresh);
        // Re-reads the spinners and preferences into myBBR, then redraws the device panel and the
        // preview. Useful after preferences were edited on another screen.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 設定とデバイス情報、結果欄の表示を更新
                SetupConfiguration(false);
                setDevInfoView();
                setFragment2preference();
                Toast.makeText(getActivity(), "Reflesh Network Status & Result", Toast.LENGTH_SHORT).show();
            }
        });

        // spinner0（試験モードの選択）
        spinner0 = rootView.findViewById(R.id.spin0);
        // ArrayAdapterを生成して、アイテムを追加
        ArrayAdapter<CharSequence> adapter0 = ArrayAdapter.createFromResource(getActivity(), R.array.spin0_items, android.R.layout.simple_spinner_item);
        // Sets the layout used for rows of the open dropdown. The closed spinner keeps
        // simple_spinner_item.
        adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // アダプターを設定
        spinner0.setAdapter(adapter0);
        // 初回のフォーカスが設定されないようにする
        spinner0.setFocusable(false);

        // The spinner was made non-focusable just above, so the selection callback fired when the
        // layout first appears only flips focusable to true. Each later callback is treated as a
        // real user choice.
        AdapterView.OnItemSelectedListener spinner0ItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Finds the same spinner through the captured root view to read and flip its
                // focusable flag.
                Spinner sp = rootView.findViewById(R.id.spin0);
                // オンフォーカス１回目
                if (sp.isFocusable() == false) {
                    sp.setFocusable(true);

                } else {
                    // 選択されたアイテムのTextViewを表示
                    TextView tv = (TextView) view;
                    StringBuffer sb = new StringBuffer();
                    sb.append("Changed to \"").append(tv.getText()).append("\"");
                    Toast.makeText(getActivity(), sb.toString(), Toast.LENGTH_SHORT).show();

                    // Compares the selected item with the debug-mode name resource. On a match,
                    // the three boxes get debug values, and each setText also fires its
                    // TextWatcher.
                    if (sp.getSelectedItem().equals(getString(R.string.testMode81_name))) {
                        // デバッグモードではデバッグ用の値を入力
                        edit1.setText(getString(R.string.debugPPPoEId));
                        edit2.setText(getString(R.string.debugPPPoEPass));
                        edit3.setText(getString(R.string.debugPingTargetAddress));
                    }

                    // The device panel is drawn first. The configuration is then rebuilt, and only
                    // afterwards is the preview drawn, because the preview reads myBBR.
                    setDevInfoView();
                    SetupConfiguration(false);
                    setFragment2preference();
                }
            }
            // Only shows a toast. The previous configuration in myBBR stays as it was.
            public void onNothingSelected(AdapterView<?> parent) {
                //何も選択されなかった時
                Toast.makeText(getActivity(), "nothing", Toast.LENGTH_LONG).show();
            }
        };
        spinner0.setOnItemSelectedListener(spinner0ItemSelectedListener);

        // spinner1（BBRの選択）
        spinner1 = rootView.findViewById(R.id.spin1);
        // ArrayAdapterを生成して、アイテムを追加
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getActivity(), R.array.spin1_items, android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // アダプターを設定
        spinner1.setAdapter(adapter1);
        // 初回のフォーカスが設定されないようにする
        spinner1.setFocusable(false);

        // spinner1（BBRの選択）のリスナー定義
        AdapterView.OnItemSelectedListener spinner1ItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner sp = rootView.findViewById(R.id.spin1);
                // オンフォーカス１回目
                if (sp.isFocusable() == false) {
                    sp.setFocusable(true);

                } else {
                    // 選択されたアイテムのTextViewを表示
                    TextView tv = (TextView) view;
                    // Shows the chosen item's label, then refreshes the device panel, the
                    // configuration and the preview in the same order as spinner0.
                    Toast.makeText(getActivity(), tv.getText(), Toast.LENGTH_LONG).show();

                    setDevInfoView();
                    SetupConfiguration(false);
                    setFragment2preference();
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
                //何も選択されなかった時
                Toast.makeText(getActivity(), "nothing", Toast.LENGTH_LONG).show();
            }
        };
        spinner1.setOnItemSelectedListener(spinner1ItemSelectedListener);

        // 画面を戻す
        return rootView;
    }

    /** Activityオブジェクトの作成時の処理 */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.d(TAG, "F1-onActivityCreated");
    }

    /** 表示開始時の処理 */
    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "F1-onStart");
    }

    /** 画面表示状態からの復帰時の処理 */
    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "F1-onResume");

        // 初期値（最新の状態）の設定
        // 設定値じゃないけど、現在のリンク情報とかをトライして属性だけ表示
        SetupConfiguration(false);
        setDevInfoView();
    }

    /** 他アプリ起動等で画面非表示になる場合の処理 */
    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG, "F1-onPause");
    }

    /** 表示終了時の処理 */
    @Override
    public void onStop() {
        super.onStop();

        Log.d(TAG, "F1-onStop");
    }

    /** Viewオブジェクトの破棄時の処理 */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Log.d(TAG, "F1-onDestroyView");
    }

    /** フラグメントの破棄時の処理 */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "F1-onDestroy");
    }

    /** アンアタッチ時の処理 */
    @Override
    public void onDetach() {
        super.onDetach();

        Log.d(TAG, "F1-onDetach");
    }

    // ネットワーク状態とスピナーの選択内容を表示
    public void setDevInfoView() {
        // Any exception, for example from the DevInfo calls, is printed and swallowed, which
        // leaves the previous panel text in place.
        try {
            StringBuffer sb = new StringBuffer();
            sb .append("【Network Status】\n")
                    .append("  Connect Type            = "+ myDevInfo.getConnectedState(getActivity()) + "\n")
                    .append("  Device IP ADDRESS = "+ myDevInfo.getIpAddress() + "\n")
                    .append("【Spinner Select】\n")
                    .append("  BBR             = "+ spinner1.getSelectedItem() + " (code="+spinner1.getSelectedItemId() +")\n")
                    .append("  試験モード = "+ spinner0.getSelectedItem() + " (code="+spinner0.getSelectedItemId() +")\n");

            // デバイス情報の表示テキストボックスを設定
            devInfo.setText(sb.toString());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

	// 実行予定の内容を結果テキストボックスに表示する
    public void setFragment2preference() {

        // Looks the result view up from the activity on every call, so the preview targets the
        // view that currently exists.
        text = getActivity().findViewById(R.id.text_result);

        try {
            StringBuffer sb = new StringBuffer();
            // Lines are joined with <BR> because the text goes through Html.fromHtml, which does
            // not keep plain newlines as line breaks.
            sb  .append(getString(R.string.normal_msg) + "<BR><BR>")
                .append("【Implementation】<BR>")
                .append("　TELNETアドレス → " + myBBR.getHostAddress() + "(ポート番号:" + myBBR.getPort() + ")<BR>")
                .append("　ログインID → " + myBBR.getCmdLoginId() + "<BR>")
                .append("　パスワード → " + myBBR.getCmdPassword() + "<BR>")
                .append("　入力ストリーム →<BR>");
                // Lists convertCommandHL, the HTML lines built by createCommandHL("#0000ff") in
                // setTestModeInput, and closes the list with an [EOF] marker.
                for (String str: myBBR.myTestMode.convertCommandHL) {
                    sb.append("　　" + str + "<BR>");
                }
                sb.append("　　[EOF]<BR>");

            // 結果テキストボックスにHTMLとして設定
            text.setText(Html.fromHtml(sb.toString()));

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // テキスト内容をハイライト（修飾）、カラー指定は色記号in<font color="#ff0000">text</font>色の部分だけ
    // check: 正規表現。strがcheckに一致する場合に、strを強調表示する
    public String highlight(String str, String check, String type) {
        // check is compiled as a regex and must match the whole of str, so callers wrap words in
        // ".*". DOTALL lets "." cross line breaks, so multi-line segments can still match. For
        // example, "lan0 connected\n" matches ".*connected.*" and comes back wrapped in font, big,
        // bold and underline tags.
        Pattern pattern = Pattern.compile(check, Pattern.DOTALL); // 改行も「.」に一致させる
        if (pattern.matcher(str).matches()) {
            return "<font color=\"" + type + "\"><big><b><u>" + str + "</u></b></big></font>";
        } else {
            return str;
        }
    }

    // チェック文字列に一致する場合のみ，文字色だけを設定する
    public String highlightAnti(String str, String check, String type) {
        // Same whole-string regex test as highlight, but adds only a font color, without size,
        // bold or underline.
        Pattern pattern = Pattern.compile(check, Pattern.DOTALL); // 改行も「.」に一致させる
        if (pattern.matcher(str).matches()) {
            return "<font color=\"" + type + "\">" + str + "</font>";
        } else {
            return str;
        }
    }

    // プロンプトに一致するまで受信し、行ごとに整形して表示する
    public String readMessage(Reader reader, String prompt, String echo) {
        // Prompt strings from myBBR are regexes, such as one starting with ".*" and ending with
        // "Login: ". DOTALL lets that leading ".*" span earlier lines of output.
        Pattern pattern = Pattern.compile(prompt, Pattern.DOTALL); // 改行も「.」に一致させる
        StringBuffer st = new StringBuffer();   // すべての文字が格納されているバッファー
        StringBuffer st2 = new StringBuffer();  // 表示単位ごとの文字を格納するバッファー
        // Echo detection is attempted only when a command was actually sent. The login wait passes
        // a null echo.
        boolean findEcho = true;
        if (echo == null) {
            findEcho = false;
        }
        try {
            // Reads one character at a time. It stops only when the input has no buffered data and
            // the whole text received in this call matches the prompt pattern. Because matches()
            // needs the entire buffer, a pattern without a leading .* ends the read only if nothing
            // else arrived before it. End of stream returns null at once, an IOException
            // disconnects, and the method returns null in every case.
            do {
                // リードは１文字
                int a = reader.read();
                // read() returns -1 at end of stream, which ends the read immediately.
                if (a < 0) {
                    return null;
                }
                // 判定用の文字列
                String str = Character.toString((char) a);
                // すべての文字が格納されているバッファー
                st.append((char)a);
                // 表示単位ごとの文字を格納するバッファー
                st2.append((char)a);
                // 改行・#・: のタイミングでバッファにある文字をテキスト欄に出力
                if(str.equals(System.getProperty("line.separator")) ||
                    str.equals("#") || 
                    str.equals(":")){

                    // A segment is flushed on a newline or "#". A ':' flushes it only when the
                    // segment holds "ogin:" or "ssword:". For "Password:" the ':' flushes, but the
                    // ':' in a time such as "10:20" does not, and the text keeps collecting until
                    // the next newline.
                    String isPrompt = st2.toString();
                    // 改行か#、またはログイン／パスワードプロンプトの場合に実行
                    if (str.equals(System.getProperty("line.separator")) ||
                            str.equals("#") ||
                            isPrompt.indexOf("ogin:") != -1 ||
                            isPrompt.indexOf("ssword:") != -1) {

                        // 空白→&nbsp;に変換
                        isPrompt = isPrompt.replace(" ", "&nbsp;");

                        // 送信コマンドのエコーがまだ見つかっていない場合
                        if (findEcho == true) {
                            // Only the first flushed segment is searched for the echo of the sent
                            // command, and findEcho is cleared afterwards whether or not it
                            // matched. Spaces are turned into &nbsp; on both sides, so the
                            // comparison works on the converted text.
                            String ech = echo.replace(" ", "&nbsp;");
                            // After both sides have spaces turned into &nbsp;, a segment
                            // containing the sent command is marked [echo] and colored grey
                            // (#c0c0c0). highlightAnti with ".*" always matches.
                            if (isPrompt.indexOf(ech) != -1) {
                                // 入力コマンドのエコーを表示
                                isPrompt = "[echo]" + isPrompt;
                                isPrompt = highlightAnti(isPrompt, ".*", "#c0c0c0");
                            }
                            findEcho = false;
                        }

                        // 文字列をハイライト
                        for (String check: myBBR.myTestMode.getHighlightPoint()) {
                            // Green words are applied first and red words after them, each to the
                            // already-wrapped text. ".*word.*" still matches inside earlier tags,
                            // so one segment can be wrapped more than once, with red outermost.
                            String ch = check.replace(" ", "&nbsp;");
                            isPrompt = highlight(isPrompt, ".*" + ch + ".*", "#00ff00");   // 緑
                        }
                        for (String check: myBBR.myTestMode.getHighlightPoint02()) {
                            String ch = check.replace(" ", "&nbsp;");
                            isPrompt = highlight(isPrompt, ".*" + ch + ".*", "#ff0000"); // 赤
                        }

                        // 改行→<BR>に変換
                        isPrompt = isPrompt.replace(System.getProperty("line.separator"), "<BR>");
                        // 表示テキストボックスに追加
                        final String est = isPrompt;
                        // Views may be touched only on the UI thread, so the append is posted to
                        // mHandler. The nested scroll.post waits until the appended text has been
                        // laid out before scrolling to the bottom.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // テキストボックスに設定
                                text.append(Html.fromHtml(est));
								scroll.post(new Runnable() {
									@Override
									public void run() {
									scroll.fullScroll(ScrollView.FOCUS_DOWN);
									}
								});
                            }
                        });
                        // 表示用バッファをクリア
                        st2.setLength(0);
                    }
                }
            } while (reader.ready() || !(pattern.matcher(st.toString()).matches()));
        } catch (IOException e) {
            // On a read error the session is torn down and the method returns. The caller cannot
            // tell this from a normal return, because null is returned either way.
            e.printStackTrace();
            disconnect(e.toString());
        }
        return null;
    }

    // コマンドを送信して、表示テキストボックスに追加する
    public String writeMessage(Writer writer, String command) {
        // flush is required because OutputStreamWriter buffers. Without it, the command might
        // never reach the router, and readMessage would wait for a prompt indefinitely.
        try {
            writer.write(command + "\n");
            // The ".*" check always matches, so every sent command is shown wrapped in blue, big,
            // bold and underlined, followed by <BR>.
            writer.flush();
            // コマンドを青色に
            String est = highlight(command, ".*", "#0000ff") + "<BR>";

            // 表示テキストボックスに追加
            mHandler.post(new Runnable() {
                // Appends and scrolls on the UI thread in the same way as readMessage.
                @Override
                public void run() {
                    // テキストボックスに設定
                    text.append(Html.fromHtml(est));
					scroll.post(new Runnable() {
						@Override
						public void run() {
						scroll.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            disconnect(e.toString());
        }
        // Always returns null. Write errors are reported only through disconnect.
        return null;
    }

    // コマンド送信と応答待ち
    public void commandExec(Writer writer, Reader reader, String cmdw, String cmdr) {
        // A null cmdw means only wait, as at the login prompt. A null cmdr means only send, as for
        // the final exit.
        if (cmdw != null) {
            // コマンド送信
            writeMessage(writer, cmdw);
        }

        // cmdw is passed as the echo, so readMessage can mark the router's echo of the command.
        if (cmdr != null) {
            // コマンドの応答待ち
            readMessage(reader, cmdr, cmdw);

            // A 50 ms pause after each matched prompt before the next command is sent.
            timewait(50);
        }
    }

    // 切断して結果を表示（表示はUIスレッドで行う）
    public void disconnect(String errMsg) {
        // Closes the input stream, then the output stream, then the Telnet connection. If any step
        // throws, including on a stream that was never opened, the catch below replaces the result
        // text with the exception.
        try {
            in.close();
            out.close();
            telnet.disconnect();
            StringBuffer sb = new StringBuffer();

            // A null errMsg means the script finished. Any other value is appended to the
            // transcript as an error and toasted.
            if (errMsg != null) {
                sb.append("Error/Telnet Disconnected : ").append(errMsg);
                final String str = sb.toString();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // リザルトフレームにエラーを表示
                        text.append(str);

                        // ポップアップ表示
                        Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                // On success only a short toast appears, and the transcript is left as it is.
                sb.append("Completed!!");
                final String str = sb.toString();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            // Unlike the error branch above, this replaces the whole result text rather than
            // appending to it.
            e.printStackTrace();
            // エラーテキストをコピーして
            final String res = e.toString();
            // 表示を変えるためにはUIスレッドで処理を行って貰う
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 表示を変える
                    text.setText(res);
                    // ポップアップ表示
                    Toast.makeText(getActivity(), res, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    // 待機（ミリ秒）
    public void timewait(long milisec) {
        // An interrupt is printed and swallowed, so the wait simply ends early.
        try {
            Thread.sleep(milisec);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // テストモードの設定を実施
    protected boolean SetupConfiguration(boolean errCheckOnly) {
        // Returns true only when a BBR is selected, its item id is 0, and the vendor-specific
        // setup succeeds. Every other path shows a toast and returns false.
        boolean returns = false;
        // getSelectedItem is null when the spinner has no items, which gives the "BBR is none"
        // toast.
        String BBRselect = (String) spinner1.getSelectedItem();
        int BBRselectId  = (int) spinner1.getSelectedItemId();

        // BBRが選択されていなければエラー
        if (BBRselect == null) {
            Toast.makeText(getActivity(), "BBR is none", Toast.LENGTH_LONG).show();
            // 選択されていれば富士通BBRの設定
        } else {
            // Only item id 0 has a setup routine. Any other selection shows "Not found BBR".
            switch (BBRselectId) {
                case 0:
                    if (SetupConfiguration_Fujitsu(BBRselect, errCheckOnly)) {
                        returns = true;
                    }
                    break;
                default:
                        Toast.makeText(getActivity(), "Not found BBR", Toast.LENGTH_LONG).show();
                    break;
            }
        }

        return returns;
    }

    // テストモードの設定を実施（富士通版）
    private boolean SetupConfiguration_Fujitsu(String BBRselect, boolean errCheckOnly) {
        // BBRの設定値を格納
        myBBR.setNameBBR(BBRselect);
        // Built-in defaults are written first, and the shared preferences read below then override
        // host, port, login ID and password.
        myBBR.setHostAddress(getString(R.string.defaultBBRHostAddress));
        myBBR.setPort(23);
        // ログインプロンプトとパスワードプロンプト
        myBBR.setPromptLogin(".*Login: ");     // 最後に空白を含める
        myBBR.setPromptPassword(".*Password: ");
        // The normal and configuration prompts use the same pattern, so a wait on either ends when
        // "#" appears after the router name.
        myBBR.setPromptStd(".*Si-R90brin.*#.*");  // 通常プロンプト
        myBBR.setPromptConfig(".*Si-R90brin.*#.*");   // 設定モードのプロンプト
        // Default login ID and an empty default password, each replaced by its preference when one
        // is stored.
        myBBR.setCmdLoginId("admin");
        myBBR.setCmdPassword("");
        myBBR.setCmdConfig("configure");
        myBBR.setCmdConfigExit("exit");
        myBBR.setCmdStdExit("exit");

        // パラメータ取得用のsharedPref
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // BBRIPアドレス
        String pref = sharedPref.getString(getString(R.string.key_BBRhostAddr), myBBR.getHostAddress());
        // getString returns the given default when the key is absent, so the host stays at the
        // default unless a preference was saved.
        if (pref != myBBR.getHostAddress()) {
            myBBR.setHostAddress(pref);
        }

        // BBRポート番号
        pref = sharedPref.getString(getString(R.string.key_BBRport), "23");
        // The stored port must be a decimal integer string, because parseInt throws
        // NumberFormatException for any other value. The default is "23", the standard Telnet
        // port.
        int ipref = Integer.parseInt(pref);
        if (ipref != myBBR.getPort()) {
            myBBR.setPort(ipref);
        }

        // BBRアカウント
        pref = sharedPref.getString(getString(R.string.key_BBRloginId),myBBR.getCmdLoginId());
        // The login ID preference defaults to the value just set, so an unsaved key keeps it.
        if (pref != myBBR.getCmdLoginId()) {
            myBBR.setCmdLoginId(pref);
        }

        // BBRパスワード
        pref = sharedPref.getString(getString(R.string.key_BBRloginPass),myBBR.getCmdPassword());
        // The password preference works the same way, starting from the empty default.
        if (pref != myBBR.getCmdPassword()) {
            myBBR.setCmdPassword(pref);
        }

        // 試験モードの選択
        String TestModeSelect   = (String) spinner0.getSelectedItem();
        // The spinner position is mapped to a mode number that setTestModeInput switches on. For
        // example, position 2 gives 3 (ping) and position 8 gives 81 (debug).
        int    TestModeSelectId = (int) spinner0.getSelectedItemId();

        // コマンド設定
        int TestModeNo = 0;
        switch (TestModeSelectId) {
            case 0:
                TestModeNo = 1;  // すべて
                break;
            case 1:
                TestModeNo = 2;  // 設定のみ
                break;
            case 2:
                TestModeNo = 3; // PING送信(10回で終了)
                break;
            case 3:
                TestModeNo = 51;  // 設定表示
                break;
            case 4:
                TestModeNo = 52; // インターフェース状態表示
                break;
            case 5:
                TestModeNo = 53;   // PPPoEトレース情報表示
                break;
            case 6:
                TestModeNo = 54;   // ハードウェアアドレス表示
                break;
            case 7:
                TestModeNo = 55;   // Syslog表示
                break;
            case 8:
                TestModeNo = 81;   // デバッグモード
                break;
            case 9:
                TestModeNo = 82;   // 状態表示すべて
                break;
            case 10:
                TestModeNo = 99;   // 設定リセット
                break;
            default:
                // A position outside 0 to 10 means the spinner array and this switch disagree, and
                // setup fails with a toast.
                Toast.makeText(getActivity(), "Error:Not found TestMode", Toast.LENGTH_LONG).show();
                return false;
        }

        // The result of the whole setup is whatever setTestModeInput returns.
        return setTestModeInput(TestModeNo, TestModeSelect, errCheckOnly);
    }
    //                                      モードNo  モード名
    private boolean setTestModeInput(int TestModeNo, String TestModeSelect, boolean errCheckOnly) {
        // TESTモードでのデータ入力
        // パラメータによってコマンドおよびチェックワードを設定
        String ID = getString(R.string.DefaultPPPoEIdReplaceWord);
        // The placeholder words from resources are the starting values. A non-empty box replaces
        // its word, and an empty box leaves the word in place for the check at the end of this
        // method.
        String PASS = getString(R.string.DefaultPPPoEPasswordReplaceWord);
        String DestIP = getString(R.string.DefaultPingAddressReplaceWord);

        // 入力があればID・パスワード・ターゲットIPを置き換える
        if (!edit1.getText().toString().equals("")) {
            ID = edit1.getText().toString();
        }
        if (!edit2.getText().toString().equals("")) {
            PASS = edit2.getText().toString();
        }
        if (!edit3.getText().toString().equals("")) {
            DestIP = edit3.getText().toString();
        }

        //Pingの宛先とPPPoEの設定情報を格納
        myBBR.setTestModePing(DestIP, getString(R.string.DefaultPingAddressReplaceWord));
        // Hands myBBR each value together with the resource placeholder word it stands in for.
        myBBR.setTestModePPPoE(ID, PASS, getString(R.string.DefaultPPPoEIdReplaceWord), getString(R.string.DefaultPPPoEPasswordReplaceWord));

        //　コマンド
        ArrayList<String> myExeCmd  = new ArrayList<String>();
        // HTML修飾文字（緑色で表示）
        ArrayList<String> myChkWord     = new ArrayList<String>();
        // HTML修飾文字（赤色で表示）
        ArrayList<String> myChkErrWord  = new ArrayList<String>();

        // 各種設定値の取得用（詳細な設定画面から）
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // コマンドとチェックワードの定義
        switch (TestModeNo) {
            // Modes 1 and 81 share one script. Mode 81 differs only because choosing it fills the
            // three boxes with debug values.
            case 1:
            case 81:
                    //====================================《試験モード：通常・すべて》====================================
                    myExeCmd.add("configure");                     // 設定モードに入る
                    myExeCmd.add("terminal pager disable");
                    myExeCmd.add("delete lan 0");
                    myExeCmd.add("lan 0 mode auto");
                    myExeCmd.add("lan 1 ip rip use off off 0 off");
                    myExeCmd.add("remote 0 name WAN-1");
                    myExeCmd.add("remote 0 mtu 1438");
                    myExeCmd.add("remote 0 ap 0 name IPVPN");
                    myExeCmd.add("remote 0 ap 0 datalink bind lan 0");
                    // The %...% tokens are kept as written in this list. This method itself does
                    // no substitution.
                    myExeCmd.add("remote 0 ap 0 ppp auth send %PPPoE_ID% %PPPoE_PASS%");
                    myExeCmd.add("remote 0 ap 0 keep connect");
                    myExeCmd.add("remote 0 ppp ipcp vjcomp disable");
                    myExeCmd.add("remote 0 ip route 0 default 1 0");
                    myExeCmd.add("remote 0 ip nat mode multi any 1 5m");
                    myExeCmd.add("remote 0 ip msschange 1398");

                    // アクセスフィルター
                    if (sharedPref.getBoolean(getString(R.string.key_BBRckFilter), false) == true) {
                        // 許可ポリシー：BBRホストアドレスからのアクセス
                        myExeCmd.add("acl 0 ip " + myBBR.getHostAddress() + "/32 any any any");
                        myExeCmd.add("remote 0 ip filter 0 pass acl 0 reverse");
                        // 拒否ポリシー：上記以外を拒否
                        myExeCmd.add("acl 1 ip any any any any");
                        myExeCmd.add("remote 0 ip filter 1 reject acl 1 any");
                    }

                    // commit saves the configuration, and exit leaves configuration mode before
                    // the status commands run.
                    myExeCmd.add("commit");            // コンフィグ書き込み
                    myExeCmd.add("exit");              // 設定終了

                    // 5秒待機
                    myExeCmd.add("%5秒待機%");

                    // Status commands run after the wait marker. The Execute loop recognises that
                    // marker by comparing entries with the wait-keyword resource.
                    myExeCmd.add("show interface interface lan0");
                    myExeCmd.add("show access-point");
                    myExeCmd.add("show ip route");
                    // An empty command sends only a newline and waits for the prompt, which
                    // separates the outputs in the transcript.
                    myExeCmd.add("");
                    myExeCmd.add("ping %PING_ADDRESS% repeat 10");
                    myExeCmd.add("");

                    // 結果チェックワード
                    myChkWord.add("MAC address");
                    // Green words mark expected good output. The red words added below mark
                    // failures. Both are matched as regex fragments inside ".*...*" by
                    // readMessage.
                    myChkWord.add("connected");
                    myChkWord.add("opened");
                    myChkWord.add("local address");

                    myChkErrWord.add("connectable");
                    myChkErrWord.add("not available");
                    myChkErrWord.add("linkoff");
                    myChkErrWord.add("inactive");

                    // Ping success words: replies and the packet-loss summary line.
                    myChkWord.add("bytes from");
                    myChkWord.add("packet loss");

                    // Ping failure messages, shown in red.
                    myChkErrWord.add("Network is down");
                    myChkErrWord.add("Host is down");
                    myChkErrWord.add("No route to host");
                break;
            // Same configuration as mode 1, without the wait, the status commands, the ping and
            // the highlight words.
            case 2:
                //====================================《試験モード：設定のみ》====================================
                myExeCmd.add("configure");                     // 設定モードに入る
                myExeCmd.add("terminal pager disable");
                myExeCmd.add("delete lan 0");
                myExeCmd.add("lan 0 mode auto");
                myExeCmd.add("lan 1 ip rip use off off 0 off");
                myExeCmd.add("remote 0 name WAN-1");
                myExeCmd.add("remote 0 mtu 1438");
                myExeCmd.add("remote 0 ap 0 name IPVPN");
                myExeCmd.add("remote 0 ap 0 datalink bind lan 0");
                myExeCmd.add("remote 0 ap 0 ppp auth send %PPPoE_ID% %PPPoE_PASS%");
                myExeCmd.add("remote 0 ap 0 keep connect");
                myExeCmd.add("remote 0 ppp ipcp vjcomp disable");
                myExeCmd.add("remote 0 ip route 0 default 1 0");
                myExeCmd.add("remote 0 ip nat mode multi any 1 5m");
                myExeCmd.add("remote 0 ip msschange 1398");

                // アクセスフィルター
                if (sharedPref.getBoolean(getString(R.string.key_BBRckFilter), false) == true) {
                    // 許可ポリシー：BBRホストアドレスからのアクセス
                    myExeCmd.add("acl 0 ip " + myBBR.getHostAddress() + "/32 any any any");
                    myExeCmd.add("remote 0 ip filter 0 pass acl 0 reverse");
                    // 拒否ポリシー：上記以外を拒否
                    myExeCmd.add("acl 1 ip any any any any");
                    myExeCmd.add("remote 0 ip filter 1 reject acl 1 any");
                }

                myExeCmd.add("commit");
                myExeCmd.add("exit");
                myExeCmd.add("");
                break;

            // Only the ping is sent, with the same green and red words as the ping part of mode 1.
            case 3:
                //====================================《試験モード：PING送信(10回で終了)》====================================
                myExeCmd.add("ping %PING_ADDRESS% repeat 10");

                // 結果チェックワード
                myChkWord.add("bytes from");
                myChkWord.add("packet loss");
                myChkErrWord.add("Network is down");
                myChkErrWord.add("Host is down");
                myChkErrWord.add("No route to host");
                break;
            // Display modes from 51 to 82 send only show commands and never enter configuration
            // mode.
            case 51:
                //====================================《試験モード：設定表示》====================================
                myExeCmd.add("terminal pager disable");
                myExeCmd.add("show run");
                break;
            case 52:
                //====================================《試験モード：ｲﾝﾀｰﾌｪｰｽ状態表示》====================================
                myExeCmd.add("terminal pager disable");
                myExeCmd.add("show interface interface lan0");
                myExeCmd.add("show access-point");
                myExeCmd.add("show ip route");

                // 結果チェックワード
                myChkWord.add("MAC address");
                myChkWord.add("connected");
                myChkWord.add("opened");
                myChkWord.add("local address");
                myChkErrWord.add("connectable");
                myChkErrWord.add("not available");
                myChkErrWord.add("linkoff");
                myChkErrWord.add("inactive");
                break;
            // No highlight words are set for this mode, so its output is shown without color.
            case 53:
                //====================================《試験モード：PPPoEトレース情報表示》====================================
                myExeCmd.add("terminal pager disable");
                myExeCmd.add("show trace pppoe");
                myExeCmd.add("show trace ppp");
                break;
            // "lan0" and "MAC address" are highlighted in green in the detailed interface output.
            case 54:
                //====================================《試験モード：ハードウェアアドレス表示》====================================
                myExeCmd.add("terminal pager disable");
                myExeCmd.add("show interface detail");

                // 結果チェックワード
                myChkWord.add("lan0");
                myChkWord.add("MAC address");
                break;
            // Only red words are set here, for failure lines in the log.
            case 55:
                //====================================《試験モード：Syslog表示》====================================
                myExeCmd.add("terminal pager disable");
                myExeCmd.add("show logging syslog");

                // 結果チェックワード
                myChkErrWord.add("callout failed");
                myChkErrWord.add("disconnected");
                break;
            // Runs every show command of modes 51 to 55 in one session, with the interface-state
            // highlight words.
            case 82:
                //====================================《試験モード：状態表示すべて》====================================
                myExeCmd.add("terminal pager disable");
                myExeCmd.add("show run");
                myExeCmd.add("show interface interface lan0");
                myExeCmd.add("show access-point");
                myExeCmd.add("show ip route");
                myExeCmd.add("show trace pppoe");
                myExeCmd.add("show trace ppp");
                myExeCmd.add("show interface detail");
                myExeCmd.add("show logging syslog");

                // 結果チェックワード
                myChkWord.add("MAC address");
                myChkWord.add("connected");
                myChkWord.add("opened");
                myChkWord.add("local address");
                myChkErrWord.add("connectable");
                myChkErrWord.add("not available");
                myChkErrWord.add("linkoff");
                myChkErrWord.add("inactive");
                break;
            // Sends configure followed by reset clear, and nothing else.
            case 99:
                //====================================《試験モード：設定リセット》====================================
                myExeCmd.add("configure");
                myExeCmd.add("reset clear");
                break;

            // Unreachable through SetupConfiguration_Fujitsu, which only passes the numbers listed
            // above, but it keeps the method total.
            default:
                Toast.makeText(getActivity(), "Error:Not found TestMode", Toast.LENGTH_LONG).show();
                return false;
        }

        // モードの設定
        myBBR.setTestModeBasic(TestModeSelect, TestModeNo, myExeCmd, myChkWord, myChkErrWord);
        // HTML表示用の文字列を生成
        myBBR.myTestMode.createCommandHL("#0000ff");

        // createCommandHL runs on every call, so the preview always follows the inputs.
        // createCommand, which fills the convertCommand list used by the Execute loop, runs only
        // in checking mode, so that list is rebuilt only when Execute is pressed.
        if (errCheckOnly) {
            // コマンドを取得
            myBBR.myTestMode.createCommand();

            // 置換用の語が残っていれば未入力としてエラー
            for (String cmd: myBBR.myTestMode.convertCommand) {
                // The first command still holding a placeholder word fails the run. The ID is
                // checked first, then the password, then the ping target. For example, an empty ID
                // box in mode 1 stops the run with "PPPoE ID is blank".
                if (cmd.indexOf(getString(R.string.DefaultPPPoEIdReplaceWord)) != -1) {
                    Toast.makeText(getActivity(), "Error:PPPoE ID is blank", Toast.LENGTH_LONG).show();
                    return false;
                }
                if (cmd.indexOf(getString(R.string.DefaultPPPoEPasswordReplaceWord)) != -1) {
                    Toast.makeText(getActivity(), "Error:PPPoE Password is blank", Toast.LENGTH_LONG).show();
                    return false;
                }
                if (cmd.indexOf(getString(R.string.DefaultPingAddressReplaceWord)) != -1) {
                    Toast.makeText(getActivity(), "Error:Ping Target IP Address is blank", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }

        // Reached when the mode is known and, in checking mode, no command contains a placeholder
        // word.
        return true;
    }

}
