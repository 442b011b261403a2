package mitanix.chat.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A view-less fragment kept across configuration changes; it holds one object for its host.
 */
public class RetainedFragment extends Fragment {
    public Object retainedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
