/*
 * Shows one image attachment full screen and lets the user share it. onCreate styles the toolbar
 * from optional resources looked up by name, then asks the chat connection to fetch the image at
 * the dataURL extra. The load callback moves a ViewFlipper between its loading page (child 0),
 * image page (child 1) and error page (child 2), and stores the result in sharedContent. The share
 * menu item reads that stored result, writes it to a file in the app's files directory and offers
 * it to other apps through a FileProvider URI, so sharing does nothing until a load has succeeded.
 */
package com.mitanix.dimelosdk.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import fr.velbemex.compagnonpro.android.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;

import app.chat.ChatUtils;
import app.chat.adapter.BackClickListener;
import app.chat.adapter.ChatManager;
import app.chat.adapter.Mitanix;
import app.chat.adapter.ConnectionAdapter;
import app.chat.adapter.MessagingClient;
import app.chat.adapter.RetryRequest;
import mitanix.chat.image.ImageResult;
import app.attachment2.TypefaceBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class AttachmentActivity extends AppCompatActivity {
    /**
     * Last image delivered by onResult; it stays null until a load succeeds, and the share action
     * falls through to default handling while it is null.
     */
    public ImageResult sharedContent;
    /**
     * Colour for the share icon in onCreateOptionsMenu, read from the intent extras with -2 as the
     * fallback when the extra is missing.
     */
    public int itemTintColor;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mitanix_attachment_activity);
        // extras is dereferenced straight away, so this activity must be started with an extras
        // bundle.
        Bundle extras = this.getIntent().getExtras();
        itemTintColor = extras.getInt("navigationBarItemTintColor", -2);
        //toolbar add
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setTitleTextColor(extras.getInt("navigationBarTitleColor", -2));
        setSupportActionBar(myToolbar);

        // Looking resources up by name lets a host app override the toolbar look by defining them;
        // getIdentifier returns 0 for an undefined name, and every branch below tests for that 0.
        final int mitanixToolbarBackgroundColorId = getResources().getIdentifier("mitanix_toolbar_background_color", "color", getPackageName());
        final int mitanixToolbarBackgroundDrawableResId = getResources().getIdentifier("mitanix_toolbar_background_drawable_tint", "color", getPackageName());
        final int mitanixToolbarBackgroundResId = getResources().getIdentifier("mitanix_toolbar_background_drawable", "drawable", getPackageName());

        if (mitanixToolbarBackgroundResId != 0 && getSupportActionBar() != null) {
            Drawable toolbarBackgroundDrawable;
            // When a tint colour resource exists, the drawable goes through DrawableCompat.wrap before setTint.
            // Otherwise it is used as loaded.
            if (mitanixToolbarBackgroundDrawableResId != 0) {
                toolbarBackgroundDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, mitanixToolbarBackgroundResId));
                toolbarBackgroundDrawable.setTint(ContextCompat.getColor(this, mitanixToolbarBackgroundDrawableResId));
            } else {
                toolbarBackgroundDrawable = ContextCompat.getDrawable(this, mitanixToolbarBackgroundResId);
            }
            ((ImageView) myToolbar.findViewById(R.id.myToolbarBackground)).setImageDrawable(toolbarBackgroundDrawable);
        }

        // The colour goes on the Toolbar itself while the drawable above sits in its inner
        // ImageView, so both can apply at once.
        if (mitanixToolbarBackgroundColorId != 0) {
            myToolbar.setBackgroundColor(ContextCompat.getColor(this, mitanixToolbarBackgroundColorId));
        }
        // The theme's colorPrimary is used only when neither override exists; if the theme lacks
        // the attribute the toolbar keeps its layout background.
        if (mitanixToolbarBackgroundColorId == 0 && mitanixToolbarBackgroundResId == 0) {
            TypedValue typedValue = new TypedValue();
            if (getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true)) {
                myToolbar.setBackgroundColor(typedValue.data);
            }
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            myToolbar.setNavigationOnClickListener(new BackClickListener(this));
            // A custom navigation icon replaces the default up arrow only when that drawable is
            // defined.
            final int mitanixNavIconResId = getResources().getIdentifier("mitanix_navigation_icon", "drawable", getPackageName());
            if (mitanixNavIconResId != 0) {
                myToolbar.setNavigationIcon(mitanixNavIconResId);
            }
        }

        final int mitanixToolbarDisplayTitleResId = getResources().getIdentifier("mitanix_toolbar_display_title", "bool", getPackageName());
        // The title shows when the bool resource is absent (id 0) or true; defining it as false
        // hides the title entirely.
        if (mitanixToolbarDisplayTitleResId == 0 || getResources().getBoolean(mitanixToolbarDisplayTitleResId)) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            final int mitanixToolbarTitleResId = getResources().getIdentifier("mitanix_toolbar_title", "string", getPackageName());
            if (mitanixToolbarTitleResId != 0) {
                getSupportActionBar().setTitle(getString(mitanixToolbarTitleResId));
                // The title font arrives as a TypefaceBinder extra; its typeface is applied to
                // child 1 of the toolbar, which this code takes to be the title TextView, and a
                // null typeface leaves the default font.
                if (getIntent().getExtras() != null && getIntent().getExtras().getBinder("navigationBarTitleFont") != null) {
                    Typeface titleTypeface = ((TypefaceBinder) getIntent().getExtras().getBinder("navigationBarTitleFont")).typeface;
                    if (titleTypeface != null) {
                        ((TextView) myToolbar.getChildAt(1)).setTypeface(titleTypeface);
                    }
                }
            }
        } else {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // A missing dataURL becomes an empty string rather than null before it goes into the
        // request.
        String dataUrl = extras.getString("dataURL", "");
        ViewFlipper flipper = (ViewFlipper) findViewById(R.id.attachment_layout);
        ImageView myImage = (ImageView) findViewById(R.id.image);
        ImageView shareImageButton = (ImageView) findViewById(R.id.reload_image);

        // Content description for accessibility
        myImage.setContentDescription(getString(Mitanix.getInstance().resolveStringResource(this, "attachment_img", R.string.rc_attachment_img)));
        shareImageButton.setContentDescription(getString(Mitanix.getInstance().resolveStringResource(this, "reload_img", R.string.rc_reload_img)));

        // Without an initialised SDK there is no connection to fetch with, so the activity
        // finishes and returns before any request is built.
        if(!Mitanix.isInitialized()) {
            this.finish();
            return;
        }

        ChatManager chatManager = Mitanix.getOrCreateInstance(this).config.connection;
        // The callback drives the flipper pages: 0 while loading, 1 once the image is set, 2 on
        // error; onLoadEnd changes nothing.
        ChatManager.ImageCallback imageCallback = new ChatManager.ImageCallback() {

            @Override
            public void onLoadStart() {
                flipper.setDisplayedChild(0);
            }

            @Override
            public void onResult(ImageResult result, boolean cachedImage) {
                // Stored before display so the share menu works on exactly the result shown here.
                sharedContent = result;

                // GIFs are drawn from their raw bytes through Glide so they animate; other formats
                // use the already decoded bitmap.
                if(result.isGif()) {
                    Mitanix.ensureInitialized(AttachmentActivity.this.getApplicationContext());
                    // Alternative to diskCache
                    RequestManager requestManager = Glide.with(AttachmentActivity.this.getApplicationContext());
                    byte[] gifData = result.data;
                    RequestBuilder<Drawable> request = requestManager.load(gifData);
                    // A fresh random signature plus disabled disk and memory caching makes Glide
                    // decode these bytes anew each time instead of matching an earlier cache
                    // entry.
                    request = request.signature(new ObjectKey(UUID.randomUUID().toString()));
                    request = request.diskCacheStrategy(DiskCacheStrategy.NONE);
                    request = request.skipMemoryCache(true);
                    request.into(myImage);
                } else {
                    myImage.setImageBitmap(result.bitmap);
                }
                flipper.setDisplayedChild(1);
            }

            @Override
            public void onError(MessagingClient.ApiError apiError) {
                flipper.setDisplayedChild(2);
            }

            @Override
            public void onLoadEnd() {

            }
        };

        // Send the call.
        MessagingClient messaging = chatManager.chat;
        // The same ConnectionAdapter, built around imageCallback, goes to runOrQueue both inside
        // the RetryRequest and as its own argument.
        ConnectionAdapter future = new ConnectionAdapter(chatManager, imageCallback);
        messaging.runOrQueue(new RetryRequest(messaging, dataUrl, future), future);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mitanix_share_button, menu);

        // Only item 0 is touched, so the share button must be the first item in the inflated menu.
        menu.getItem(0).setTitle(getString(Mitanix.getInstance().resolveStringResource(this, "share", R.string.rc_share)));

        Drawable myIcon = menu.getItem(0).getIcon();
        // mutate gives this icon its own drawable state, so the colour filter does not tint other
        // uses of the same resource.
        myIcon.mutate();
        // SRC_IN keeps the icon's shape and replaces its colours with itemTintColor.
        myIcon.setColorFilter(itemTintColor, PorterDuff.Mode.SRC_IN);
        return true;
    }


    @Override
    public void onDestroy () {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int itemId = item.getItemId();
        // Sharing needs a loaded result that has data and a known format; any other case, and any
        // other item, falls through to the default handling.
        if(itemId == R.id.share_button && sharedContent != null && sharedContent.hasData() && sharedContent.format != ImageResult.Format.UNKNOWN) {

            // Save image bitmap and share it
            File shareDir = new File(this.getFilesDir(), "mitanix_shared_images");
            // The name is fixed per extension, so sharing two PNGs in turn writes both to the same
            // shared_image.png.
            File shareFile = new File(shareDir, "shared_image." + sharedContent.format.extension);

            FileOutputStream fos = null;
            try {
                // Failure to create either the folder or the file makes the click return false
                // with nothing shared; the finally block still runs.
                if (!shareDir.exists()) {
                    if (!shareDir.mkdir()) {
                        return false;
                    }
                }

                if (!shareFile.exists()) {
                    if (!shareFile.createNewFile()) {
                        return false;
                    }
                }

                // Opening the stream this way truncates whatever an earlier share left in the
                // file.
                fos = new FileOutputStream(shareFile);

                if (!sharedContent.isGif()) {
                    try {
                        Bitmap.CompressFormat type = null;
                        // Format ordinal 0 maps to PNG and ordinal 1 to JPEG.
                        switch (sharedContent.format.ordinal()) {
                            case 0:
                                type = Bitmap.CompressFormat.PNG;
                                break;
                            case 1:
                                type = Bitmap.CompressFormat.JPEG;
                                break;
                        }
                        // Quality 100 is the highest setting, and PNG ignores it since it is
                        // lossless; a false return from compress ends the click without sharing.
                        if (!sharedContent.bitmap.compress(type, 100, fos)) { // Fail with OutOfMemory if image is muuuuuch heavy, just share it
                            return false;
                        }
                    } catch (OutOfMemoryError e) {
                        ChatUtils.warn("Failed to compress image (OutOfMemoryError), it will be shared without compression");
                    }
                } else {
                    // GIF bytes are written as received, which keeps the animation that a single
                    // bitmap would lose.
                    fos.write(sharedContent.data, 0, sharedContent.data.length);
                }
            } catch (Exception e) {
                // Write failures are printed, and no share intent is built for the file.
                e.printStackTrace();
                return false;
            } finally {
                // The stream is closed on every path, including the early returns inside the try
                // block.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Build an Uri from shareFile
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".mitanix.fileprovider", shareFile);

            // The URI authority is the package name plus .mitanix.fileprovider, and the
            // read-permission flag lets the app picked in the chooser open this file from private
            // storage.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(sharedContent.getMimeType());
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, getString(Mitanix.getInstance().resolveStringResource(this, "share", R.string.rc_share))));
            return true;
        }
        // Other items, such as the home button, go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
