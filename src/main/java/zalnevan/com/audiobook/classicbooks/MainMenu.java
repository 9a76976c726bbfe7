package zalnevan.com.audiobook.classicbooks;

import androidx.appcompat.app.AppCompatActivity;

public class MainMenu extends AppCompatActivity {
}
