package minevik.happyfood;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The readme screen that the menu's Readme item opens.
 */
public class readme extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is only this layout, with no logic of its own.
        setContentView(R.layout.readme);
    }
}
