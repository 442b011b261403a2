/*
 * Hosts the full-screen chat screen. onCreate keeps the SDK object in a retained fragment,
 * configures it from intent extras when they allow, adds a ChatFragment under a fixed tag so a
 * recreated activity finds it again, then styles the toolbar from the fragment's style config and
 * from optional resources found by name. A static counter tracks live instances, raised in
 * onCreate and lowered in onDestroy. The back key goes first to the chat fragment, which can close
 * its attachment menu instead of leaving the screen.
 */
package com.mitanix.dimelosdk.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import fr.velbemex.compagnonpro.android.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.chat.ChatUtils;
import app.chat.adapter.BackClickListener2;
import app.chat.adapter.ChatFragment;
import app.chat.adapter.Mitanix;
import mitanix.chat.ui.RetainedFragment;
import app.attachment2.JwtUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class ChatActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Counts live ChatActivity instances across the process; it rises in onCreate and falls in
     * onDestroy, so it can exceed one when several are stacked.
     */
    public static final AtomicInteger instanceCount = new AtomicInteger(0);

    public ChatFragment chatFragment;
    public Mitanix sdk;
    public Toolbar toolbar;

    @Override
    public void onBackPressed () {
        // Let the chat fragment consume the back press first
        if (chatFragment != null && chatFragment.toggleAttachmentMenu()) {
            // A true result from toggleAttachmentMenu means the press was used to close the menu,
            // so the activity stays.
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the decrement in onDestroy.
        instanceCount.incrementAndGet();

        setContentView(R.layout.mitanix_full_screen_chat);

        // A JWT that is present but fails validation is only logged here; it does not stop setup.
        if(getIntent().getStringExtra("mitanix_jwt") != null && !JwtUtils.isTokenValid(getIntent().getStringExtra("mitanix_jwt"))) {
            ChatUtils.log("Error", "Expired signature");
        }

        // With no valid JWT and an empty, non-null API secret, the screen leaves through one of
        // two exits chosen by NavUtils.getParentActivityIntent. onCreate still runs to the end afterwards.
        if (!JwtUtils.isTokenValid(getIntent().getStringExtra("mitanix_jwt")) && getIntent().getStringExtra("mitanix_api_secret") != null && getIntent().getStringExtra("mitanix_api_secret").isEmpty()){
            // Activities without a declared parent leave as if back were pressed; those with one
            // navigate up to that parent.
            if (NavUtils.getParentActivityIntent(this) == null) {
                onBackPressed();
            } else {
                NavUtils.navigateUpFromSameTask(this);
            }
        }

        // This use of retained fragment is only to retain SDK objects, it does not reattach the chatFragment in a new instance if recreated after low memory. You cannot rely on savedInstanceState here.
        RetainedFragment retainedFragment;

        // find the retained fragment on activity restarts
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag lets a recreated activity find the retained fragment again instead of adding a
        // second one.
        retainedFragment = (RetainedFragment) fragmentManager.findFragmentByTag("mitanix_chat_activity_retained_fragment");

        // create the fragment the first time
        if (retainedFragment == null) {
            // add the fragment
            retainedFragment = new RetainedFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(retainedFragment, "mitanix_chat_activity_retained_fragment");
            transaction.commit();
        }

        // The SDK object is stored once per retained fragment, so recreation reuses that same
        // object.
        if(retainedFragment.retainedState == null) {
            retainedFragment.retainedState = Mitanix.getOrCreateInstance(this);
        }

        sdk = (Mitanix) retainedFragment.retainedState;
        // configure runs when both extras exist and either a JWT is given or the secret is
        // non-empty; for example, jwt null with secret "" skips it and keeps any earlier
        // configuration.
        if(getIntent().hasExtra("mitanix_jwt") && getIntent().hasExtra("mitanix_api_secret") && (getIntent().getStringExtra("mitanix_jwt") != null || !getIntent().getStringExtra("mitanix_api_secret").isEmpty())) {
            sdk.configure(
                    getIntent().getStringExtra("mitanix_device_token"),
                    getIntent().getStringExtra("mitanix_api_key"),
                    getIntent().getBooleanExtra("mitanix_debug", false),
                    getIntent().getStringExtra("mitanix_api_secret"),
                    getIntent().getStringExtra("mitanix_domain_name"),
                    getIntent().getStringExtra("mitanix_host_name"),
                    getIntent().getStringExtra("mitanix_messageContext_info"),
                    getIntent().getStringExtra("mitanix_authentication_info"),
                    getIntent().getStringExtra("mitanix_user_identifier"),
                    getIntent().getStringExtra("mitanix_user_name"),
                    getIntent().getStringExtra("mitanix_jwt"));
        }

        // Find the ChatFragment or create it if it does not exists (screen configuration changes for instance)
        FragmentManager m = getSupportFragmentManager();
        chatFragment = (ChatFragment) m.findFragmentByTag("mitanix_activity_chat_fragment");
        if(chatFragment == null) {
            // The SDK must exist before the fragment is created, so a missing one fails here.
            Objects.requireNonNull(this.sdk);
            chatFragment = new ChatFragment();

            FragmentTransaction t = m.beginTransaction();
            // Add.
            t.add(R.id.chat_container, chatFragment, "mitanix_activity_chat_fragment");
            t.commit();
        }
        //toolbar add
        this.toolbar = (Toolbar)findViewById(R.id.toolbar);

        // Apply style changes
        ChatFragment.StyleConfig style = chatFragment.getStyleConfig();
        // Resources load into the fragment's style config before the toolbar reads
        // navigationTitleColor from it.
        style.loadFromResources(getApplicationContext(), getResources());
        Objects.requireNonNull(Mitanix.getInstance());
        toolbar.setTitleTextColor(style.navigationTitleColor);
        // Any registered style listener runs once now that the resources are loaded.
        Runnable onChangeCallback = style.onChangeCallback;
        if (onChangeCallback != null) {
            onChangeCallback.run();
        }

        // addActionBar set to false hides the toolbar; an absent extra or true installs it as the
        // action bar and applies the styling below.
        if(this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey("addActionBar") && !this.getIntent().getExtras().getBoolean("addActionBar")) {
            this.toolbar.setVisibility(View.GONE);
        } else {
            setSupportActionBar(this.toolbar);
            Toolbar myToolbar = this.toolbar;

            // Same name-based lookups as in AttachmentActivity; getIdentifier returns 0 for
            // undefined names.
            final int mitanixToolbarBackgroundColorId = getResources().getIdentifier("mitanix_toolbar_background_color", "color", getPackageName());
            final int mitanixToolbarBackgroundDrawableResId = getResources().getIdentifier("mitanix_toolbar_background_drawable_tint", "color", getPackageName());
            final int mitanixToolbarBackgroundResId = getResources().getIdentifier("mitanix_toolbar_background_drawable", "drawable", getPackageName());

            if (mitanixToolbarBackgroundResId != 0 && getSupportActionBar() != null) {
                Drawable toolbarBackgroundDrawable;
                if (mitanixToolbarBackgroundDrawableResId != 0) {
                    toolbarBackgroundDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, mitanixToolbarBackgroundResId));
                    toolbarBackgroundDrawable.setTint(ContextCompat.getColor(this, mitanixToolbarBackgroundDrawableResId));
                } else {
                    toolbarBackgroundDrawable = ContextCompat.getDrawable(this, mitanixToolbarBackgroundResId);
                }
                ((ImageView) myToolbar.findViewById(R.id.myToolbarBackground)).setImageDrawable(toolbarBackgroundDrawable);
            }

            if (mitanixToolbarBackgroundColorId != 0) {
                myToolbar.setBackgroundColor(ContextCompat.getColor(this, mitanixToolbarBackgroundColorId));
            }
            if (mitanixToolbarBackgroundColorId == 0 && mitanixToolbarBackgroundResId == 0) {
                TypedValue typedValue = new TypedValue();
                if (getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true)) {
                    myToolbar.setBackgroundColor(typedValue.data);
                } else {
                    // Unlike the attachment screen, a theme without colorPrimary falls back to the
                    // blue_500 colour.
                    myToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_500));
                }
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                myToolbar.setNavigationOnClickListener(new BackClickListener2(this));
                final int mitanixNavIconResId = getResources().getIdentifier("mitanix_navigation_icon", "drawable", getPackageName());
                if (mitanixNavIconResId != 0) {
                    myToolbar.setNavigationIcon(mitanixNavIconResId);
                }
            }

            final int mitanixToolbarDisplayTitleResId = getResources().getIdentifier("mitanix_toolbar_display_title", "bool", getPackageName());
            // The title shows when the bool resource is absent (id 0) or true.
            if (mitanixToolbarDisplayTitleResId == 0 || getResources().getBoolean(mitanixToolbarDisplayTitleResId)) {
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                final int mitanixToolbarTitleResId = getResources().getIdentifier("mitanix_toolbar_title", "string", getPackageName());
                if (mitanixToolbarTitleResId != 0) {
                    getSupportActionBar().setTitle(getString(mitanixToolbarTitleResId));
                    // The typeface comes from the fragment's style config and goes to child 1 of
                    // the toolbar, taken here as the title view.
                    if (chatFragment.getStyleConfig() != null && chatFragment.getStyleConfig().navigationTitleTypeface != null){
                        ((TextView)myToolbar.getChildAt(1)).setTypeface(chatFragment.getStyleConfig().navigationTitleTypeface);
                    }
                }
            } else {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }

    @Override
    public void onDestroy () {
        // Paired with the increment in onCreate.
        instanceCount.decrementAndGet();

        // Clears the reference so the destroyed activity no longer holds the fragment.
        chatFragment = null;

        super.onDestroy();
    }
}
