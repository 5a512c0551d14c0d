package com.evvanex.mahiroserver.twentythree;

import java.util.ArrayList;

// テストモード設定の基底クラス
// これを継承した TestModeWithPPPoE クラスを使う
// Base class for test mode settings
// Use TestModeWithPPPoE class which inherited this class
public class TestMode {
    private String testName;
    private int testNameId;
    protected String PingAddr;
    protected String PingAddrReplaceWord;
    protected ArrayList<String> execCommand = new ArrayList<>(); // 実行コマンド / Executed command
    protected ArrayList<String> convertCommand = new ArrayList<>(); // 変換後コマンド / Converted command
    protected ArrayList<String> convertCommandHL = new ArrayList<>(); // HL変換後コマンド / HL converted command
    protected ArrayList<String> highlightPoint = new ArrayList<>(); // HighLight1 / HighLight1
    protected ArrayList<String> highlightPoint02 = new ArrayList<>(); // HighLight2 / HighLight2

    // コンストラクタ
    TestMode() {
    }

    TestMode(String testName, int testNameId) {
        this.testName = testName;
        this.testNameId = testNameId;
    }

    /**
     * Getter
     **/

    public String getTestName() {
        return testName;
    }

    public int getTestNameId() {
        return testNameId;
    }

    public String getPingAddr() {
        return PingAddr;
    }

    public String getPingAddrReplaceWord() {
        return PingAddrReplaceWord;
    }

    public ArrayList<String> getExecCommand() {
        return this.execCommand;
    }

    public ArrayList<String> getConvertCommand() {
        return this.convertCommand;
    }

    public ArrayList<String> getConvertCommandHL() {
        return this.convertCommandHL;
    }

    public ArrayList<String> getHighlightPoint() {
        return this.highlightPoint;
    }

    public ArrayList<String> getHighlightPoint02() {
        return this.highlightPoint02;
    }


    /**
     * Setter
     **/

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTestNameId(int testNameId) {
        this.testNameId = testNameId;
    }

    public void setPingAddr(String pingAddr) {
        PingAddr = pingAddr;
    }

    public void setPingAddrReplaceWord(String pingAddrReplaceWord) {
        PingAddrReplaceWord = pingAddrReplaceWord;
    }

    /**
     * Stores the caller's list itself; the list held before is left as it is for anyone still
     * holding it, such as a list passed in an earlier call.
     */
    public void setExecCommand(ArrayList<String> execCommand) {
        this.execCommand = execCommand;
    }

    public void setConvertCommand(ArrayList<String> convertCommand) {
        this.convertCommand = convertCommand;
    }

    public void setConvertCommandHL(ArrayList<String> convertCommandHL) {
        this.convertCommandHL = convertCommandHL;
    }

    public void setHighlightPoint(ArrayList<String> highlightPoint) {
        this.highlightPoint = highlightPoint;
    }

    public void setHighlightPoint02(ArrayList<String> highlightPoint02) {
        this.highlightPoint02 = highlightPoint02;
    }


    /**
     * Method
     **/
    // 最終コマンド生成
    // ExecCommand の getExecCommand から1つずつ取り出し、
    // PingAddrReplaceWord を PingAddr で置き換えてArrayListに変換したコマンドを取り込む
    // Final command generation
    // Take out one by one from getExecCommand of ExecCommand,
    // Replace PingAddrReplaceWord with PingAddr and capture the command converted to ArrayList
    public void createCommand() {
        convertCommand.clear();
        // Adding at index i right after clear appends, so the output keeps the order and size of
        // execCommand.
        for (int i = 0; i < execCommand.size(); i++) {
            String ec = execCommand.get(i);
            // The replace word is a regular expression and PingAddr is a replacement string. Regex
            // metacharacters in the first and $ or backslash in the second are interpreted, and
            // either being null throws NullPointerException.
            ec = ec.replaceAll(PingAddrReplaceWord, PingAddr);
            convertCommand.add(i, ec);
        }
    }

    public void createCommandHL(String HTMLcolor) {
        convertCommandHL.clear();
        for (int i = 0; i < execCommand.size(); i++) {
            String ec = execCommand.get(i);
            // Same substitution, but the address is wrapped in an HTML font tag of the given color
            // for highlighted display. convertCommand is left untouched.
            ec = ec.replaceAll(PingAddrReplaceWord,
                    "<font color=" + HTMLcolor + ">" + PingAddr + "</font>");
            convertCommandHL.add(i, ec);
        }
    }
}
