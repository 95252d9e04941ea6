/*
 * Shows the images in the stickers asset folder in a three-column grid built in code. The activity
 * is itself the listener that ImageAdapter calls when an image is picked. Paths are given relative
 * to the assets root.
 */
package dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import app.image.ImageAdapter;

/**
 * A grid of the sticker images in assets/stickers; a tap returns the picked one's path.
 */
public class SelectImageActivity extends AppCompatActivity implements ImageAdapter.OnImageSelectedListener {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String[] paths;
    try {
      paths = getAssets().list("stickers");
    } catch (IOException e) {
      // A folder that can't be listed leaves the grid empty instead of failing.
      paths = new String[0];
    }
    for (int i = 0; i < paths.length; i++) {
      // list returns bare file names, so the folder is put in front of each to make a path that
      // opens from the assets root.
      paths[i] = "stickers/" + paths[i];
    }
    RecyclerView grid = new RecyclerView(this);
    grid.setLayoutManager(new GridLayoutManager(this, 3));
    grid.setAdapter(new ImageAdapter(this, paths, this));
    setContentView(grid);
  }
}
