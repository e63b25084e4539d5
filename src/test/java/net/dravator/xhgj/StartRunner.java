/*
 * Runs the app from a chosen screen under Robolectric against a local news server and reports the
 * screen where it settles. The class setup starts the server and sets its URL in the news.server
 * property before any screen is built. start builds the first intent with intentFor, opens it with
 * launch, and lets follow drive the main looper and open every activity the app starts until it
 * goes quiet or time runs out. print then lists the visible texts and writes a PNG. follow, launch
 * and intentFor are public static so other tests can drive screens the same way.
 */
package net.dravator.xhgj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import net.dravator.xhgj.activity.NoviceGuideActivity;

import org.drarivel.xnews_international.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import stubserver.NewsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the program (README "Start"): starts the stand-in news server on a free loopback
 * port, points the app at it (news.server), launches the manifest's launcher under Robolectric
 * and lets the app's own code go on (handler delays run, started activities followed), then
 * prints the screen it rests on and saves a PNG of it.
 * <p>
 * mvn -B test -Dtest=StartRunner [-Dstart.screen=ClassName] [-Dstart.extras=key=value,key=value]
 * [-Dstart.seconds=N] [-Dstart.stayOnGuide=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    private static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take a free port.
        server = NewsServer.start(0);
        System.setProperty("news.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("start.screen", "net.dravator.xhgj.activity.LoadActivity");
        Activity current = launch(intentFor(screen, System.getProperty("start.extras", "")));
        // The limit applies to each call of follow, so with the guide page the run can last up to
        // twice this many seconds.
        long seconds = Long.parseLong(System.getProperty("start.seconds", "30"));
        current = follow(current, seconds * 1000);
        // Boolean.getBoolean is true only when the property equals "true", ignoring case; when it
        // is unset the guide is passed through.
        if (current instanceof NoviceGuideActivity && !Boolean.getBoolean("start.stayOnGuide")) {
            print(current);
            // a first start rests on the guide: page to its end and tap "enter", as a person would
            ViewPager pager = (ViewPager) current.findViewById(R.id.guideViewPager);
            // Jumps straight to the last page, without animation.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            // Idling lets the pager build the page it jumped to before that page is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // The page is found by a tag holding its index as text, e.g. "3" for the fourth page.
            View page = pager.findViewWithTag(String.valueOf(pager.getCurrentItem()));
            page.findViewById(R.id.btnEnterApp).performClick();
            current = follow(current, seconds * 1000);
        }
        print(current);
    }

    /** Runs the app until it rests: the looper's delays, background replies and started screens. */
    public static Activity follow(Activity current, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        long quietSince = System.currentTimeMillis();
        // Each round advances the main looper's clock by 200 ms and sleeps 20 ms of real time so
        // background threads can post their replies. It then opens the next activity the app
        // started, if there is one.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("-> " + next.getComponent().getClassName());
                current = launch(next);
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 6000) {
                break;
            }
        }
        // A last idle runs whatever is already due on the looper at the current clock.
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    public static Intent intentFor(String screen, String extras) throws Exception {
        // A name with no dot is taken as a class in the app's activity package, e.g. LoadActivity.
        String name = screen.contains(".") ? screen : "net.dravator.xhgj.activity." + screen;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        // Extras are comma-separated key=value pairs, all put as strings. A part without '=', or
        // one starting with it, is skipped; e.g. "id=7,flag,x=" gives id "7" and x "".
        for (String kv : extras.split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through its create, start and resume steps, so it is visible
        // when returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Prints the activity and its visible texts, and saves target/start-screen.png. */
    public static void print(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        Set<String> texts = new LinkedHashSet<String>();
        collect(root, texts);
        for (String t : texts) {
            System.out.println("  " + t);
        }
        // An activity that is not laid out yet has zero size, so 480 by 800 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path can be changed with the start.png property; the parent directories are created
        // first.
        File out = new File(System.getProperty("start.png", "target/start-screen.png"));
        out.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Saved " + out.getAbsolutePath());
    }

    private static void collect(View view, Set<String> texts) {
        // A hidden view is skipped together with all of its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Texts are trimmed and kept once each, in first-seen order, because the set is a
                // LinkedHashSet.
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
