/*
 * Checks the hand-kept R class and the binding classes against the resources Robolectric loads.
 * The first test requires every R field whose resource exists to map back to its own name and
 * type. The second requires every binding source file whose layout exists to inflate with all its
 * instance fields set. Both tests count what they checked and demand a minimum, so a loop that
 * skips everything still fails.
 */
package com.lorsaro.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Each id of the hand-kept R.java whose resource the APK holds names that resource: no id drift. */
    @Test
    public void rJavaIdsResolveToTheirOwnNames() throws Exception {
        Resources res = context.getResources();
        int held = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds attribute arrays and indexes rather than resource IDs, so it is
            // checked separately below.
            if (type == R.styleable.class) continue;
            for (Field f : type.getDeclaredFields()) {
                int id = f.getInt(null);
                String name = f.getName(), kind = type.getSimpleName(), pkg = context.getPackageName();
                // Names are tried as written and with _ turned into . (the form style names take);
                // a field with no resource under either name is skipped.
                if (res.getIdentifier(name, kind, pkg) == 0 && res.getIdentifier(name.replace('_', '.'), kind, pkg) == 0) continue;
                name = res.getResourceEntryName(id);
                // R fields write the dots of entry names as underscores, so the entry name is
                // normalised before comparing.
                assertEquals(type.getSimpleName() + "/" + f.getName(), f.getName(), name.replace('.', '_'));
                assertEquals(f.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                held++;
            }
        }
        for (int attr : R.styleable.NumberProgressBar) assertTrue(res.getResourceEntryName(attr).startsWith("progress_"));
        assertEquals("numberProgressBarStyle", res.getResourceEntryName(R.styleable.Themes[0]));
        // The floor catches a run in which almost every field was skipped.
        assertTrue("resources held: " + held, held > 600);
    }

    /** Each written layout inflates and its binding class finds every view it binds. */
    @Test
    public void layoutsInflateAndBind() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme));
        int bound = 0;
        for (File f : new File("src/main/java/com/lorsaro/expert/databinding").listFiles()) {
            // ActivityMainBinding.java gives ActivityMain, then Activity_Main, then activity_main.
            String layout = f.getName().replace("Binding.java", "").replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
            if (context.getResources().getIdentifier(layout, "layout", context.getPackageName()) == 0) continue;
            Class<?> binding = Class.forName("com.lorsaro.expert.databinding." + f.getName().replace(".java", ""));
            Object b = binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            for (Field v : binding.getFields())
                if (!Modifier.isStatic(v.getModifiers())) assertTrue(f.getName() + "." + v.getName(), v.get(b) != null);
            bound++;
        }
        assertTrue("layouts bound: " + bound, bound > 50);
    }
}
