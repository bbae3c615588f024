/*
 * Runs one of eleven actions on a target object, chosen by an integer kind fixed at construction,
 * and casts the target to the type that action expects. Kind 0 finds the newest photo or video,
 * either from a granted document tree or from MediaStore, turns its URI into a file path and posts
 * that path to the main screen's avatar view. The other kinds rescan album items and push changes
 * to the main thread, finish a video preview transition, hide a panorama hint, forward timer
 * ticks, refresh a filter chain, build location stamp text, refresh the flash menu or release an
 * EGL core.
 */
package app.callback;

import android.view.View;
import android.app.KeyguardManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.GalleryLookup;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.zendavo.function.pano.PanoramaIndicatorView;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import album.ui.PhotoScanner;
import app.analytics.ThreadUtils;
import app.billing.CameraSettings;
import app.camera.CameraUtils;
import app.preview2.PreviewView;
import app.state.UninstallState;
import app.watermark.StampText;
import app.media2.MediaItem;
import filter.FilterChain;
import app.egl.EglCore;
import imaging.ImageRequest;
import ui.feedback.UriHelper;
import timer.CameraTimer;
import timer.RefreshTask;
import videoexport.VideoExportEnv;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each instance pairs one kind with the object it acts on. Both fields are final, so an instance
 * always performs the same action, and a target of the wrong type for its kind fails with a
 * ClassCastException in run.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        switch (kind) {
        case 0:
            final MainActivity activity = (MainActivity) target;
            String fintPath = null;
            GalleryLookup mediaFileHelper = activity.cameraController.galleryLookup;
            GalleryLookup.MediaInfo entryCam = null;
            // The newest entry comes from one of two sources: the children of the granted document
            // tree when that storage mode is active, or the latest MediaStore image and latest
            // MediaStore video otherwise.
            if (GalleryLookup.supportsSaf() && mediaFileHelper.isUsingSaf()) {
                Uri treeUri = mediaFileHelper.getTreeUri();
                Uri docUri = null;
                try {
                    // A malformed tree URI throws here and leaves docUri null, so the tree branch
                    // produces no entry and nothing is posted.
                    docUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri,
                        DocumentsContract.getTreeDocumentId(treeUri));
                } catch (Exception e) {
                    Log.e("StorageUtils", "Exception using treeUri: " + treeUri);
                }
                if (docUri != null) {
                    Cursor cursor = null;
                    try {
                        // The order of the projection fixes the column indexes read below: 0 is
                        // the document id, 1 the last-modified time, 2 the display name and 3 the
                        // MIME type.
                        cursor = mediaFileHelper.context.getContentResolver().query(docUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_LAST_MODIFIED, DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            String videoName = null;
                            String imageName = null;
                            Uri videoUri = null;
                            Uri imageUri = null;
                            long videoDate = 0L;
                            long imageDate = 0L;
                            boolean latestIsVideo = false;
                            do {
                                long date = cursor.getLong(1);
                                Uri uri = DocumentsContract.buildDocumentUriUsingTree(treeUri, cursor.getString(0));
                                String displayName = cursor.getString(2);
                                String mimeType = cursor.getString(3);
                                boolean isAdded = false;
                                boolean isVideo = false;
                                // Only the listed video and image MIME types are accepted. Any
                                // other type, such as text/plain, leaves isAdded false, and that
                                // row is ignored.
                                switch (mimeType) {
                                case "video/3gpp":
                                case "video/webm":
                                case "video/mp4":
                                    isAdded = true;
                                    isVideo = true;
                                    break;
                                case "image/jpeg":
                                case "image/webp":
                                case "image/png":
                                case "image/x-adobe-dng":
                                    isAdded = true;
                                    isVideo = false;
                                    break;
                                }
                                if (isAdded) {
                                    // videoUri, videoDate and videoName hold the newest accepted
                                    // document of either kind. The comparison is strict, so on
                                    // equal dates the row read first is kept.
                                    if (videoUri == null || date > videoDate) {
                                        videoUri = uri;
                                        videoDate = date;
                                        videoName = displayName;
                                        latestIsVideo = isVideo;
                                    }
                                    // imageUri holds the newest image whose name is not a raw file
                                    // name, so it is available when a raw file turns out to be the
                                    // newest document.
                                    if (!isVideo && !GalleryLookup.isRawFileName(displayName)) {
                                        if (imageUri == null || date > imageDate) {
                                            imageUri = uri;
                                            imageDate = date;
                                            imageName = displayName;
                                        }
                                    }
                                }
                            }
                            while (cursor.moveToNext());
                            if (videoUri != null) {
                                // Prefer the regular image over a raw one sharing the same base name
                                if (!latestIsVideo && GalleryLookup.isRawFileName(videoName) && imageUri != null && GalleryLookup.getBaseName(videoName).equals(GalleryLookup.getBaseName(imageName))) {
                                    // For example, a raw file dated 200 is newest and an image
                                    // dated 199 has the same base name: the entry then takes the
                                    // image's URI and the date 199.
                                    videoUri = imageUri;
                                    videoDate = imageDate;
                                }
                                entryCam = new GalleryLookup.MediaInfo(false, videoUri, videoDate);
                            }
                        }
                    } catch (Exception e) {
                        // A failure in the query or in the loop is printed and leaves entryCam
                        // null, so no path is posted.
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            } else {
                GalleryLookup.MediaInfo photoEntry = mediaFileHelper.getLatestMedia(GalleryLookup.MediaSource.MEDIASTORE_IMAGES);
                GalleryLookup.MediaInfo videoEntry = mediaFileHelper.getLatestMedia(GalleryLookup.MediaSource.MEDIASTORE_VIDEOS);
                // When both sources return an entry, the newer date wins, and on a tie the photo
                // is used because of >=, e.g. photo 500 and video 500 gives the photo.
                if (photoEntry == null && videoEntry == null) {
                    entryCam = null;
                } else if (photoEntry != null && videoEntry == null) {
                    entryCam = photoEntry;
                } else if (photoEntry == null) {
                    entryCam = videoEntry;
                } else if (photoEntry.date >= videoEntry.date) {
                    entryCam = photoEntry;
                } else {
                    entryCam = videoEntry;
                }
            }
            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            // While the keyguard restricts input, no path is resolved and no task is posted.
            boolean isKey = keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
            if (entryCam != null && activity.getContentResolver() != null && !isKey) {
                Uri uri2 = entryCam.uri;
                // Document URIs are resolved by provider authority and other URIs by scheme. Any
                // case that matches nothing leaves fintPath null, and that null is still posted.
                if (DocumentsContract.isDocumentUri(activity, uri2)) {
                    if ("com.android.externalstorage.documents".equals(uri2.getAuthority())) {
                        // External storage document ids take the form volume:relative path, e.g.
                        // primary:DCIM/a.jpg maps to the external storage directory plus
                        // /DCIM/a.jpg. Ids on any other volume leave fintPath null.
                        final String[] split = DocumentsContract.getDocumentId(uri2).split(":");
                        final String type = split[0];

                        if ("primary".equalsIgnoreCase(type)) {
                            fintPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }

                    } else if ("com.android.providers.downloads.documents".equals(uri2.getAuthority())) {

                        // The downloads id must be numeric; an id in any other form leaves
                        // fintPath null.
                        final String id = DocumentsContract.getDocumentId(uri2);
                        try {
                            // The numeric id is appended to the public downloads URI, and the data
                            // column of that row supplies the path.
                            final Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                            fintPath = UriHelper.getDataColumn(activity, contentUri, null, null);
                        } catch (NumberFormatException e) {
                            Log.e("StorageUtils", "Non-numeric downloads id: " + id);
                        }

                    } else if ("com.android.providers.media.documents".equals(uri2.getAuthority())) {
                        final String docId = DocumentsContract.getDocumentId(uri2);
                        final String[] split = docId.split(":");
                        // Media document ids take the form type:rowId. The type picks the
                        // MediaStore collection and the rowId is matched against _id. An unknown
                        // type leaves contentUri null.
                        final String type = split[0];

                        Uri contentUri = null;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        }

                        if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        }

                        if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }

                        final String selection = "_id=?";
                        final String[] selectionArgs = new String[]
                            {
                                split[1]
                            };

                        fintPath = UriHelper.getDataColumn(activity, contentUri, selection, selectionArgs);
                    }
                }

                else {
                    if ("content".equalsIgnoreCase(uri2.getScheme())) {
                        fintPath = UriHelper.getDataColumn(activity, uri2, null, null);
                    } else if ("file".equalsIgnoreCase(uri2.getScheme())) {
                        fintPath = uri2.getPath();
                    }

                }
                final String bmpPath = fintPath;
                // View.post runs the task on the avatar view's UI thread, with the resolved path,
                // which may be null.
                activity.layoutBinding.avatarImage.post(new app.task.DeferredActionTask(0, activity, bmpPath));

            }

            return;
        case 1:
            AlbumPreviewActivity albumPreviewActivity = (AlbumPreviewActivity) target;
            List<MediaItem> list = PhotoScanner.loadWritableItems();
            ArrayList<MediaItem> backupList = albumPreviewActivity.mediaList;
            // The raw cast requires loadWritableItems to return an ArrayList.
            ArrayList<MediaItem> newList = (ArrayList) list;
            boolean requestUpdate = false;
            // An update is needed when there was no previous list, the sizes differ, or any
            // position differs in mediaId or dateModified. The check is by position, so the same
            // items in a new order also count as a change.
            if (backupList == null || newList.size() != backupList.size()) {
                requestUpdate = true;
            } else {
                for (int i = 0; i < newList.size(); i++) {
                    if ((newList.get(i)).mediaId != (backupList.get(i)).mediaId) {
                        requestUpdate = true;
                        break;
                    }

                    if ((newList.get(i)).dateModified != (backupList.get(i)).dateModified) {
                        requestUpdate = true;
                        break;
                    }
                }
            }

            if (requestUpdate) {
                // The activity and the new list are handed to the main thread only when something
                // changed, which avoids refreshing the album for an identical rescan.
                ThreadUtils.postOnMain(new com.applovin.exoplayer2.m.DispatchRunnable(albumPreviewActivity, list, 1));
            }

            return;
        case 2:
            VideoPreviewViewNew videoPreviewViewNew = (VideoPreviewViewNew) target;
            // playing is set before the callback runs. The callback is cleared afterwards so it
            // fires only once.
            videoPreviewViewNew.playing = true;
            if (videoPreviewViewNew.transitionCallback != null) {
                videoPreviewViewNew.transitionCallback.onResult(true);
                videoPreviewViewNew.transitionCallback = null;
            }
            return;
        // The hint keeps its layout space.
        case 3:
            ((PanoramaIndicatorView) target).views.txtIndicatorPanoTip.setVisibility(View.INVISIBLE);
            return;
        case 4:
            CameraTimer cameraTimer = ((RefreshTask) target).cameraTimer;
            // Ticks that arrive after the timer's running flag is cleared are dropped rather than
            // forwarded to the listener.
            if (cameraTimer.running) {
                cameraTimer.listener.onTick();
            }
            return;
        case 5:
            final ImageRequest imageRequest = (ImageRequest) target;
            UninstallState.setResourceSize(imageRequest.getResource(), false);
            return;
        case 6:
            VideoExportEnv.drawFrame((VideoExportEnv) target);
            return;
        case 7:
            PreviewView pView = (PreviewView) target;
            FilterChain filterChain = pView.filterChain;
            // Nothing happens until a filter chain is attached, and filterPending stays set until
            // then. Clearing the flag first means a second run with no new request changes
            // nothing. The chain is marked for setup and its active chain comes from the
            // slow-shutter mode setting.
            if (filterChain != null && pView.filterPending) {
                pView.filterPending = false;
                filterChain.pendingSetup = true;
                filterChain.activeChain = CameraSettings.getSlowShutterMode();
            }

            return;
        case 8:
            // Builds the location text for the watermark from this fix, according to the GPS style
            // setting.
            Location gpsInfo = (Location) target;
            try {
                // Any other style leaves text empty, so the stored stamp text is cleared.
                String text = "";
                if (TextUtils.equals(CameraUtils.getGpsStyle(), "WM_TIME_GPS_ADDRESS")) {
                    Address address = null;
                    if (Geocoder.isPresent()) {
                        Geocoder geocoder = new Geocoder(App.appContext, Locale.getDefault());
                        // getFromLocation blocks and asks for at most one result. No geocoder, a
                        // null result or an empty result leaves text empty.
                        List<Address> addresses = geocoder.getFromLocation(gpsInfo.getLatitude(), gpsInfo.getLongitude(), 1);
                        if (addresses != null && addresses.size() > 0) {
                            address = addresses.get(0);
                        }
                    }
                    if (address != null) {
                        text = StampText.formatAddress(address);
                    }
                } else if (TextUtils.equals(CameraUtils.getGpsStyle(), "preference_stamp_gpsformat_dms")) {
                    // Latitude and longitude are each converted to degrees-minutes-seconds and
                    // joined with ", ".
                    text = app.task.LocationSupplier.toDms(gpsInfo.getLatitude()) + ", " + app.task.LocationSupplier.toDms(gpsInfo.getLongitude());
                }
                StampText.stampText = text;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        case 9:
            TopBarMenuLayout topBarMenuLayout = (TopBarMenuLayout) target;
            MainActivity mainActivity = topBarMenuLayout.mainActivity;
            // The flash items and the top bar are refreshed only while the layout is attached to a
            // main activity.
            if (mainActivity != null) {
                topBarMenuLayout.flashModeAdapter.setItems(topBarMenuLayout.camera.availableModes);
                topBarMenuLayout.refreshTopBar();
            }

            return;
        // Any kind above 9, or negative, releases the target as an EglCore.
        default:
            ((EglCore) target).release();
        }
    }

    /**
     * The arguments come as target then kind, the reverse of the field order.
     */
    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
