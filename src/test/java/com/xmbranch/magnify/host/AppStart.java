/*
 * Runs the app inside Robolectric through a single AppHost that lives for the whole test, then
 * plays a script of actions against it and prints the screen after each one. The script is a fixed
 * preamble followed by the "actions" property. Each entry is split into a command word and an
 * argument, then sent either to AppHost or straight to a framework shadow, ARouter, or the main
 * page's view model. Every entry is printed with the screen that follows it, so the output reads
 * as a transcript of the run.
 */
package com.xmbranch.magnify.host;

import android.net.Uri;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the app in Robolectric from the manifest's launcher intent, as a first
 * user would (agree to the privacy terms, grant storage), then does the actions given in the system
 * property "actions" (separated by ';') and prints what each screen shows.
 * Actions: tap ID-OR-TEXT | back | grant | deny | wait SECONDS | pick FILE | ok | cancel |
 * overlay yes|no | open ROUTE-PATH | tabs JSON-FILE | home | return | show. "ok" and "cancel" answer the oldest request to another app (a system
 * screen); "overlay" sets whether the system allows the app's windows over other apps; "open"
 * follows an ARouter path, as another app or a link would; "tabs" gives the main page the tab
 * list of a file, in the form of assets/local_tabs.json, as the tab server would; "home" leaves
 * the app for the home screen and "return" comes back to it; "show" also saves the screen as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws java.io.IOException {
        AppHost host = new AppHost();
        host.launch();
        print("launch", host);
        // The preamble always runs first, so scripted actions begin past the consent and
        // permission prompts; with the property unset, only these two run.
        String actions = "tap 同意; grant; " + System.getProperty("actions", "");
        for (String action : actions.split(";")) {
            action = action.trim();
            if (action.isEmpty()) {
                continue;
            }
            // The limit of 2 keeps an argument with spaces whole, e.g. "tap Start now" gives
            // ["tap", "Start now"]; an action with no argument gets "".
            String[] words = action.split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "tap": host.tap(arg); break;
                case "back": host.back(); break;
                case "grant": host.answerPermissions(true); break;
                case "deny": host.answerPermissions(false); break;
                // A missing or non-numeric argument makes parseLong throw, e.g. a bare "wait"
                // parses "".
                case "wait": host.waitFor(Duration.ofSeconds(Long.parseLong(arg))); break;
                case "pick": host.answerExternal(android.app.Activity.RESULT_OK,
                        new android.content.Intent().setData(Uri.fromFile(new File(arg)))); break;
                case "ok": host.answerExternal(android.app.Activity.RESULT_OK, new android.content.Intent()); break;
                case "cancel": host.answerExternal(android.app.Activity.RESULT_CANCELED, null); break;
                case "overlay": org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(arg.equals("yes")); break;
                // "open" and "tabs" change the app outside AppHost's own actions, so they call
                // settle before the screen is printed.
                case "open": com.alibaba.android.arouter.launcher.ARouter.getInstance().build(arg).navigation(); host.settle(); break;
                // top() must be a FragmentActivity or the cast fails; ViewModelProvider returns
                // that activity's existing MainViewModel, so setting its LiveData updates the page
                // already shown, and SupportNonPublicField lets fastjson fill non-public fields.
                case "tabs": new androidx.lifecycle.ViewModelProvider((androidx.fragment.app.FragmentActivity) host.top())
                        .get(com.obraren.zoom.module.main.MainViewModel.class).getTabsLiveData()
                        .setValue(com.alibaba.fastjson.JSON.parseObject(read(arg),
                                new com.alibaba.fastjson.TypeReference<java.util.List<com.tools.base.bean.MainTabBean>>() {},
                                com.alibaba.fastjson.parser.Feature.SupportNonPublicField));
                    host.settle(); break;
                case "home": host.toBackground(); break;
                case "return": host.toForeground(); break;
                case "show": host.saveScreen(new File("target/screen.png")); break;
                // An unknown command ends the test, reporting the whole action text.
                default: throw new IllegalArgumentException("unknown action: " + action);
            }
            print(action, host);
        }
    }

    /**
     * Reads the whole file as UTF-8 and rethrows a read failure unchecked.
     */
    private static String read(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static void print(String action, AppHost host) {
        System.out.println("> " + action);
        // The list of started activities is printed only after "launch" and "return", where a new
        // activity may have been created.
        if (action.equals("return") || action.equals("launch")) {
            System.out.println("  (screens started: " + host.startedActivities().stream()
                    .map(Class::getSimpleName).collect(java.util.stream.Collectors.joining(", ")) + ")");
        }
        System.out.print(host.describe());
        if (action.equals("show")) {
            System.out.println("  (the screen: target/screen.png)");
        }
    }
}
