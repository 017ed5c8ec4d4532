package bookings;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.albelix.bettergll.R;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;

import org.parceler.Parcels;

/**
 * Host of the v2 my bookings (a SESSION / GS2_LIST module whose param1 is MY_BOOKINGS): it shows
 * MyBookingsFragment, which hosts the my-bookings graph, with this screen's module (written: no
 * file of the first commit holds the fragment's host).
 */
public class MyBookingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.default_content_fragment);
        setContentView(content);
        if (savedInstanceState == null) {
            MyBookingsFragment fragment = new MyBookingsFragment();
            Bundle args = new Bundle();
            args.putParcelable("Module_PARCEL_KEY", Parcels.wrap(Module.class, getModule()));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.default_content_fragment, fragment).commit();
        }
    }
}
