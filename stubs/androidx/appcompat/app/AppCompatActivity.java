// Stand-in for AppCompat's AppCompatActivity (served only as an AAR): the screens call only Activity members.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
