package dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor;

import android.app.Application;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Ads.MyPreference;

public class PassportApp extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    // Opens the shared preferences when the application is created, before any activity, so
    // MyPreference's getters find them already set.
    MyPreference.preferences = getSharedPreferences("MyPreference", MODE_PRIVATE);
  }
}
