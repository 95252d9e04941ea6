/*
 * Starts the app from its launcher entry under Robolectric, saves a picture of the first screen,
 * then clicks each of the two size radio buttons in turn. After each size it clicks both action
 * buttons, checking which activity each one starts and that the shared AppState singleton now
 * holds that size's layout. The launch helper has to run first, because the test reads views,
 * sizes and started activities from the MainActivity it returns.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;


import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.EditOnlyActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.EditPhotoActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.MainActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;

import model.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  /** Starts the app as the launcher does and leaves target/launcher.png. */
  public static MainActivity launch() {
    // The intent comes from the package manager, so the test starts whatever activity the manifest
    // declares as the launcher, and the assert below checks that this is MainActivity.
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor");
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    // Idling the main looper runs work posted to it during startup, so those callbacks have
    // finished before the activity is returned.
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  @Test
  public void eachSizeThenEachButtonOpensItsScreenWithThatSize() throws Exception {
    MainActivity main = launch();
    View root = main.getWindow().getDecorView();
    // The bitmap takes the decor view's laid-out size, so setup() must already have laid out the
    // window, since a zero width or height makes createBitmap throw.
    Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(shot));
    try (FileOutputStream out = new FileOutputStream(new File("target", "launcher.png"))) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    RadioGroup group = main.findViewById(R.id.size_group);
    assertEquals(2, group.getChildCount());
    int[] buttons = {R.id.button_passport, R.id.button_edit};
    Class<?>[] screens = {EditPhotoActivity.class, EditOnlyActivity.class};
    // The radio child's index is also the index into main.sizes, so clicking the second child must
    // leave sizes.get(1) in AppState after either button.
    for (int size = 0; size < 2; size++) {
      ((RadioButton) group.getChildAt(size)).performClick();
      for (int b = 0; b < 2; b++) {
        main.findViewById(buttons[b]).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is checked
        // exactly once.
        assertEquals(screens[b].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(main.sizes.get(size), AppState.getInstance().paperLayout);
      }
    }
    assertEquals(350, main.sizes.get(0).photoWidth);
    assertEquals(0, main.sizes.get(1).orientation);
  }
}
