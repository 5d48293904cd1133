/*
 * Decides on a worker thread whether the cached inpatient guide can be shown or must be fetched
 * again, then renders it with the PDF viewer. Every step is a message code sent to one Handler:
 * onCreateView leads through initView and initData to code 0, and the worker threads only post
 * follow-up codes back, so the toasts and the viewer load run on the handler's own thread.
 * storagePathFile is set by code 0 and then read by the download, load, usability and delete
 * steps, so code 0 has to run before any of them. pageNumber carries the last page seen into the
 * next load.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.zalvoza.baseKit.BaseGlobalData;
import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Full-screen dialog that shows the inpatient service guide PDF, kept in app storage and
 * downloaded again when it is missing or stale. The handler codes are: 0 checks the cached file, 1
 * shows it, 2 downloads it, 3 shows the network-failure toast, 4 shows the offline toast, and 5
 * deletes the file and closes the dialog. Each send of 3 or 4 here is followed by 1 when a usable
 * cached file remains, and otherwise by 5, which removes the file and dismisses.
 */
public class ServiceGuidelinesDialogFragment extends CustomBaseDialogFragment
        implements OnPageChangeListener,
        OnLoadCompleteListener,
        OnPageErrorListener {
    private PDFView pdfView;
    private RelativeLayout layout_load;
    private RelativeLayout layout_content;
    /**
     * Set only in case 0; case 2, case 5 and loadPageView read it directly, so they rely on case 0
     * having run first.
     */
    private File storagePathFile = null;
    /**
     * Zero-based page index updated by onPageChanged and passed as defaultPage, so a reload opens
     * on the page last shown.
     */
    private int pageNumber = 0;
    /**
     * Created without an explicit Looper, so it binds to the Looper of the thread that builds the
     * fragment; returning false lets the Handler's own handleMessage run after this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // File checks and preference reads run off the handler thread; results come
                    // back only as message codes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The file name is fixed, so every instance of this dialog reuses
                                // one cached copy; a size of exactly 1,048,576 bytes (1024 * 1024)
                                // fails the check below and forces a refetch.
                                storagePathFile = new File(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getStoragePath(getContext(), BaseGlobalData.PACK_NAME), "住院服務指引.pdf");
                                //檔案不存在、不可讀、未超過 1MB 或下載已超過七日則重新下載
                                if (!storagePathFile.exists() || !storagePathFile.canRead() || storagePathFile.length() <= 1024 * 1024 || IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("ServiceGuidelines", "") == null
                                        || IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("ServiceGuidelines", "").length() <= 0
                                        || !IBaseUtilManager.DATE_TIME_UTIL.isDateOneBiggerAndEqual(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("ServiceGuidelines", ""), 7, "yyyy-MM-dd"), IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy-MM-dd"), "yyyy-MM-dd")) {
                                    // An empty file is created before any network check. If the
                                    // device is offline and no usable cached file exists, case 5
                                    // deletes this file again.
                                    storagePathFile.createNewFile();
                                    //確認網路
                                    if (!IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                                        handler.sendEmptyMessage(4);
                                        // createNewFile does nothing when a file already exists,
                                        // so a stale copy over 1 MiB is still shown offline, while
                                        // a freshly created empty file fails isCachedGuideUsable
                                        // and leads to case 5.
                                        handler.sendEmptyMessage(isCachedGuideUsable() ? 1 : 5);
                                    } else {
                                        // Online: case 2 downloads into the same file, replacing
                                        // whatever the check found.
                                        handler.sendEmptyMessage(2);
                                    }
                                } else {
                                    // The cache is large enough and its stored date is recent
                                    // enough, so no network is needed.
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // Any failure in the check, including createNewFile throwing,
                                // shows the network toast and deletes the file without trying the
                                // cached copy.
                                handler.sendEmptyMessage(3);
                                handler.sendEmptyMessage(5);
                            }
                        }
                    }).start();
                }
                break;
                case 1: {
                    triggerLoadPageView();
                }
                break;
                case 2: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Cancelling stays off during the download; loadPageView turns it
                                // back on once a readable file is being shown.
                                setCancelable(false);
                                // Only a true result stores today's date as yyyy-MM-dd under
                                // ServiceGuidelines, the value case 0 checks against seven days
                                // later; a failed download leaves the old date in place.
                                if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWebFileData("https://files.example/Content/HosptialMemberAppData/住院服務指引.pdf", null, storagePathFile)) {
                                    IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("ServiceGuidelines", IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy-MM-dd")).commit();
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(3);
                                    // Falls back to the cached copy when it still passes the 1 MiB
                                    // bar, otherwise deletes the file and closes.
                                    handler.sendEmptyMessage(isCachedGuideUsable() ? 1 : 5);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(3);
                                handler.sendEmptyMessage(isCachedGuideUsable() ? 1 : 5);
                            }
                        }
                    }).start();
                }
                break;
                case 3: {
                    try {
                        // getString throws when the fragment is no longer attached, so the toast
                        // is wrapped to avoid crashing the handler.
                        IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 4: {
                    try {
                        IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_no));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 5: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (storagePathFile.exists()) {
                                    storagePathFile.delete();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The finally closes the dialog even when delete throws.
                                dismissSelf(null);
                            }
                        }
                    }).start();
                }
                break;
            }
            return false;
        }
    });

    @Override
    public void loadComplete(int nbPages) {
        // Reads the document metadata and walks the outline through printBookmarksTree; errors
        // from the viewer are caught so a finished load is not disturbed.
        try {
            PdfDocument.Meta meta = pdfView.getDocumentMeta();
            meta.getTitle();
            meta.getAuthor();
            meta.getSubject();
            meta.getKeywords();
            meta.getCreator();
            meta.getProducer();
            meta.getCreationDate();
            meta.getModDate();
            printBookmarksTree(pdfView.getTableOfContents(), "-");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissSelf(final GeneralEvent event) {
        try {
            // Dismisses only while visible, so calls from the close buttons and from case 5 do not
            // act on a dialog that is already hidden.
            if (isVisible()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.dialogfragment_serviceguidelines, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when inflation or initView throws, leaving the dialog without a content
        // view.
        return null;
    }

    private void initView() {
        try {
            layout_load = (RelativeLayout) getRootView().findViewById(R.id.layout_load);
            layout_content = (RelativeLayout) getRootView().findViewById(R.id.layout_content);
            pdfView = (PDFView) getRootView().findViewById(R.id.pdfView);
            // Closing from the loading layout goes through case 5, which deletes a partial or
            // empty file; content_close only dismisses and keeps the cached guide.
            getRootView().findViewById(R.id.loading_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(5);
                }
            });
            getRootView().findViewById(R.id.content_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSelf(null);
                }
            });
            // Starts the check only after the views are bound, because case 1 uses layout_content,
            // layout_load and pdfView.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        try {
            pageNumber = page;
            String.format("%s %s / %s", "住院服務指引.pdf", page + 1, pageCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageError(int page, Throwable t) {
    }

    private void loadPageView() {
        try {
            // Accepts any readable non-empty file, a lower bar than the 1 MiB test used on the way
            // here.
            if (storagePathFile.exists() && storagePathFile.canRead() && storagePathFile.length() > 0) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_content, layout_load);
                setCancelable(true);
                // Registers this fragment for page changes, load completion and page errors,
                // opening on pageNumber with pages fitted on both axes.
                pdfView.fromFile(storagePathFile)
                        .defaultPage(pageNumber)
                        .onPageChange(this)
                        .enableAnnotationRendering(true)
                        .onLoad(this)
                        .scrollHandle(new DefaultScrollHandle(getContext(), true))
                        .spacing(10) // in dp
                        .onPageError(this)
                        .pageFitPolicy(FitPolicy.BOTH)
                        .load();
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_load, layout_content);
                // An unreadable or empty file shows the network toast, then case 5 deletes it and
                // closes.
                handler.sendEmptyMessage(3);
                handler.sendEmptyMessage(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The progress dialog is dismissed on every path, including exceptions from the
            // viewer.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    private void triggerLoadPageView() {
        loadPageView();
    }

    /**
     * Uses the same 1 MiB bar as case 0 but ignores the stored date, so a complete 2 MiB copy
     * saved ten days ago still counts; null-safe because it can run before storagePathFile is set.
     */
    private boolean isCachedGuideUsable() {
        return storagePathFile != null && storagePathFile.exists() && storagePathFile.canRead() && storagePathFile.length() > 1024 * 1024;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Done in onStart because the dialog window exists by then; the guide fills the whole
            // screen.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the outline depth-first, adding one dash per level, so a child of a top-level entry
     * gets the prefix "--".
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        try {
            for (PdfDocument.Bookmark b : tree) {
                String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx());

                if (b.hasChildren()) {
                    printBookmarksTree(b.getChildren(), sep + "-");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
