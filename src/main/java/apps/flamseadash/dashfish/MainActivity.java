package apps.flamseadash.dashfish;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: one button that starts a game. The game comes back here after a loss or a win.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every click starts another game, and the intent carries no extras.
        findViewById(R.id.jugar).setOnClickListener(v -> startActivity(new Intent(this, Juego2Activity.class)));
    }
}
