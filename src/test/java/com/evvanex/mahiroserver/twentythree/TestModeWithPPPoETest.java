/*
 * Tests BBR's test-mode text substitution without Android. router builds a BBR whose mode holds
 * the given commands, ping address, PPPoE ID and PPPoE password, each bound to its own placeholder
 * token.
 */
package com.evvanex.mahiroserver.twentythree;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class TestModeWithPPPoETest {

    private static BBR router(String id, String pass, String ping, String... cmds) {
        BBR bbr = new BBR();
        bbr.setTestModeBasic("test", 1, new ArrayList<>(Arrays.asList(cmds)), new ArrayList<>(), new ArrayList<>());
        bbr.setTestModePing(ping, "%PING_ADDRESS%");
        bbr.setTestModePPPoE(id, pass, "%PPPoE_ID%", "%PPPoE_PASS%");
        return bbr;
    }

    @Test
    public void createCommandPutsInTheThreeValuesLiterally() {
        // $ and backslash are special in regex replacement strings; the expected output keeps them
        // literally, and the blank command stays blank.
        BBR bbr = router("a$1", "p\\w", "10.0.0.1", "send %PPPoE_ID% %PPPoE_PASS%", "ping %PING_ADDRESS% repeat 10", "");
        bbr.myTestMode.createCommand();
        assertEquals(Arrays.asList("send a$1 p\\w", "ping 10.0.0.1 repeat 10", ""), bbr.myTestMode.getConvertCommand());
    }

    @Test
    public void createCommandHLWrapsEachValueInTheColour() {
        BBR bbr = router("u", "p", "10.0.0.1", "send %PPPoE_ID% %PPPoE_PASS% %PING_ADDRESS%");
        // The colour is used as given, and every substituted value gets its own font tag.
        bbr.myTestMode.createCommandHL("#0000ff");
        assertEquals("send <font color=#0000ff>u</font> <font color=#0000ff>p</font> <font color=#0000ff>10.0.0.1</font>",
                bbr.myTestMode.getConvertCommandHL().get(0));
    }

    @Test
    public void aListPassedAgainKeepsItsEntries() {
        BBR bbr = router("u", "p", "10.0.0.1", "show run");
        // Passing back the very list the mode already holds must not empty it, so setTestModeBasic
        // has to cope with source and target being one list.
        bbr.setTestModeBasic("test", 1, bbr.myTestMode.getExecCommand(), new ArrayList<>(), new ArrayList<>());
        assertEquals(Arrays.asList("show run"), bbr.myTestMode.getExecCommand());
    }
}
