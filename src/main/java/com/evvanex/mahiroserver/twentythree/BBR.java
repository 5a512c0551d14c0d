package com.evvanex.mahiroserver.twentythree;

import java.util.ArrayList;

// ルータ情報を格納するクラス
// Class to store router information
public class BBR {

    // 名前、アクセスのホスト名/IP、ポート、プロンプトワード × 4、コマンド × 5
    // Router's Name, Access Host name / IP, Port, Prompt word × 4, Command × 5
    private String
            name,
            hostAddress,
            promptLogin, promptPassword, promptStd, promptConfig,
            cmdLoginId, cmdPassword, cmdConfig, cmdConfigExit, cmdStdExit;
    /**
     * port defaults to 0 until setPort is called, and every String field here stays null until its
     * setter runs. Nothing checks either.
     */
    private int port;

    // テストモード TestModeWithPPPoE クラスを使用
    // Create instance with test mode TestModeWithPPPoE class
    public TestModeWithPPPoE myTestMode;

    // コンストラクタ
    // Constructor
    BBR() {
        // Every BBR owns its own TestModeWithPPPoE from construction, so the setTestMode methods
        // below never meet a null myTestMode unless a caller replaces the public field.
        myTestMode = new TestModeWithPPPoE();
    }

    /**
     * Getter
     **/
    // ルータの名前の取得
    // Get the name of the router
    public String getNameBBR() {
        return name;
    }

    // ルータIPの取得
    // Get Router IP
    public String getHostAddress() {
        return hostAddress;
    }

    // ルータポート番号の取得
    // Get router port number
    public int getPort() {
        return port;
    }

    // ログインプロンプトの取得
    // Get login prompt
    public String getPromptLogin() {
        return promptLogin;
    }

    // パスワードプロンプトの取得
    // Get password prompt
    public String getPromptPassword() {
        return promptPassword;
    }

    // Std 1 プロンプトの取得
    // Get Std 1 Prompt
    public String getPromptStd() {
        return promptStd;
    }

    // config モードのプロンプトの取得
    // Get the prompt of config mode
    public String getPromptConfig() {
        return promptConfig;
    }

    // ログインIDコマンドの取得
    // Acquisition of login ID command
    public String getCmdLoginId() {
        return cmdLoginId;
    }

    // パスワードコマンドの取得
    // Get Password Command
    public String getCmdPassword() {
        return cmdPassword;
    }

    // config モードに入るコマンドの取得
    // Get the command to enter config mode
    public String getCmdConfig() {
        return cmdConfig;
    }

    // config モードから抜けるコマンドの取得
    // Get the command to exit from config mode
    public String getCmdConfigExit() {
        return cmdConfigExit;
    }

    // ログアウトするコマンドの取得
    // Get the command to log out
    public String getCmdStdExit() {
        return cmdStdExit;
    }

    /**
     * Setter
     **/
    // ルータ名の登録
    // Router Name Registration
    public void setNameBBR(String name) {
        this.name = name;
    }

    // ルータIPの登録
    // Register router IP
    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    // ルータポート番号の登録
    // Register router port number
    public void setPort(int port) {
        this.port = port;
    }

    // ログインプロンプトの登録
    // Login Prompt Registration
    public void setPromptLogin(String promptLogin) {
        this.promptLogin = promptLogin;
    }

    // パスワードプロンプトの登録
    // Password Prompt Registration
    public void setPromptPassword(String promptPassword) {
        this.promptPassword = promptPassword;
    }

    // Std 1 プロンプトの登録
    // Std 1 Prompt Registration
    public void setPromptStd(String promptStd) {
        this.promptStd = promptStd;
    }

    // config モードのプロンプトの登録
    // Register the prompt of config mode
    public void setPromptConfig(String promptConfig) {
        this.promptConfig = promptConfig;
    }

    // ログインIDコマンドの登録
    // LoginID command registration
    public void setCmdLoginId(String cmdLoginId) {
        this.cmdLoginId = cmdLoginId;
    }

    // パスワードコマンドの登録
    // Password Command Registration
    public void setCmdPassword(String cmdPassword) {
        this.cmdPassword = cmdPassword;
    }

    // config モードに入るコマンドの登録
    // Register config mode command
    public void setCmdConfig(String cmdConfig) {
        this.cmdConfig = cmdConfig;
    }

    // config モードから抜けるコマンドの登録
    // Register command to exit config mode
    public void setCmdConfigExit(String cmdConfigExit) {
        this.cmdConfigExit = cmdConfigExit;
    }

    // ログアウトするコマンドの登録
    // Register command to log out
    public void setCmdStdExit(String cmdStdExit) {
        this.cmdStdExit = cmdStdExit;
    }

    /**
     * TestMode の設定
     **/
    // TestModeWithPPPoE の基本設定登録
    // Test name, ID, executed commands and the two highlight lists
    public void setTestModeBasic(String testName, int testNameId,
                                 ArrayList<String> execCommand,
                                 ArrayList<String> highlightPoint,
                                 ArrayList<String> highlightPoint02) {
        // Only references are stored, so the lists passed in stay shared with the caller.
        myTestMode.setTestName(testName);
        myTestMode.setTestNameId(testNameId);
        myTestMode.setExecCommand(execCommand);
        myTestMode.setHighlightPoint(highlightPoint);
        myTestMode.setHighlightPoint02(highlightPoint02);
    }

    // TestModeWithPPPoE の変換リスト作成用パラメータの登録 PingAddr の設定
    // Registration of parameters for creating convertCommand ArrayList / Setting of PingAddr
    public void setTestModePing(String PingAddr, String PingAddrReplace) {
        // createCommand matches PingAddrReplace as a regular expression and inserts PingAddr as a
        // regex replacement. Both must be set before it runs, or replaceAll throws
        // NullPointerException.
        myTestMode.setPingAddr(PingAddr);
        myTestMode.setPingAddrReplaceWord(PingAddrReplace);
    }

    // TestModeWithPPPoE の変換リスト作成用パラメータの登録 PPPoE の設定
    // Registration of parameters for creating convertCommand ArrayList / Setting of PPPoE
    public void setTestModePPPoE(String PPPoEId,        String PPPoEPassword,
                                 String PPPoEIdReplace, String PPPoEPasswordReplace) {
        // The ID and password are inserted literally through quoteReplacement, but their replace
        // words are still regular expressions. Set all four before createCommand, since null
        // values make it throw.
        myTestMode.setPPPoEId(PPPoEId);
        myTestMode.setPPPoEPassword(PPPoEPassword);
        myTestMode.setPPPoEIdReplaceWord(PPPoEIdReplace);
        myTestMode.setPPPoEPasswordReplaceWord(PPPoEPasswordReplace);
    }
}
