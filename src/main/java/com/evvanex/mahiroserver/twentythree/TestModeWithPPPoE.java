package com.evvanex.mahiroserver.twentythree;

import android.text.TextUtils;

import java.util.regex.Matcher;

// PPPoE を含むテストモード設定で使う TestMode クラス
// TestMode class used for test mode setting including PPPoE
public class TestModeWithPPPoE extends TestMode {

    private String PPPoEId;
    private String PPPoEPassword;
    private String PPPoEIdReplaceWord;
    private String PPPoEPasswordReplaceWord;

    // コンストラクタ
    // Constructor
    TestModeWithPPPoE() {
    }

    TestModeWithPPPoE(String testName, int testNameId) {
        super(testName, testNameId);
    }

    /**
     * Getter
     **/
    public String getPPPoEId() {
        return PPPoEId;
    }

    public String getPPPoEPassword() {
        return PPPoEPassword;
    }

    public String getPPPoEIdReplaceWord() {
        return this.PPPoEIdReplaceWord;
    }

    public String getPPPoEPasswordReplaceWord() {
        return this.PPPoEPasswordReplaceWord;
    }

    /**
     * Setter
     **/
    public void setPPPoEId(String PPPoEId) {
        this.PPPoEId = PPPoEId;
    }

    public void setPPPoEPassword(String PPPoEPassword) {
        this.PPPoEPassword = PPPoEPassword;
    }

    public void setPPPoEIdReplaceWord(String PPPoEIdReplaceWord) {
        this.PPPoEIdReplaceWord = PPPoEIdReplaceWord;
    }

    public void setPPPoEPasswordReplaceWord(String PPPoEPasswordReplaceWord) {
        this.PPPoEPasswordReplaceWord = PPPoEPasswordReplaceWord;
    }

    /**
     * Method
     **/
    // 最終コマンド生成
    // ExecCommand の getExecCommand から1つずつ取り出し、
    // PingAddrReplaceWord を PingAddr で置き換え、
    // 更に PPPoEIdReplaceWord を PPPoEId で置き換えて、
    // PPPoEPasswordReplaceWord を PPPoEPassword で置き換え、
    // ArrayListに変換したコマンドを取り込む
    // Final command generation
    // Take out one by one from getExecCommand of ExecCommand,
    // Replace PingAddrReplaceWord with PingAddr,
    // Furthermore, replace PPPoEIdReplaceWord with PPPoEId,
    // Replace PPPoEPasswordReplaceWord with PPPoEPassword,
    // Capture the commands converted to ArrayList
    @Override
    public void createCommand() {
        convertCommand.clear();
        for (int i = 0; i < execCommand.size(); i++) {
            String ec = execCommand.get(i);
            // Order matters: the ping address is replaced first, then the ID, then the password,
            // so an inserted value containing a later replace word gets replaced again.
            // quoteReplacement keeps $ or backslash in the ID and password literal.
            ec = ec.replaceAll(PingAddrReplaceWord, PingAddr).
                      replaceAll(PPPoEIdReplaceWord, Matcher.quoteReplacement(PPPoEId)).
                      replaceAll(PPPoEPasswordReplaceWord, Matcher.quoteReplacement(PPPoEPassword));
            convertCommand.add(i, ec);
        }
    }

    @Override
    public void createCommandHL(String HTMLcolor) {
        convertCommandHL.clear();
        for (int i = 0; i < execCommand.size(); i++) {
            String ec = execCommand.get(i);
            // Each pass wraps its value in a font tag before the next pass runs. A later replace
            // word that matches text in an earlier tag or value rewrites it too. The color goes
            // into the tag unquoted.
            ec = ec.replaceAll(PingAddrReplaceWord, "<font color=" + HTMLcolor + ">" + PingAddr + "</font>");
            ec = ec.replaceAll(PPPoEIdReplaceWord, Matcher.quoteReplacement("<font color=" + HTMLcolor + ">" + TextUtils.htmlEncode(PPPoEId) + "</font>"));
            ec = ec.replaceAll(PPPoEPasswordReplaceWord, Matcher.quoteReplacement("<font color=" + HTMLcolor + ">" + TextUtils.htmlEncode(PPPoEPassword) + "</font>"));
            convertCommandHL.add(i, ec);
        }
    }
}
