/*
 * Shows a PDF manual in a full-screen dialog, first making sure a local copy exists and is fresh.
 * One Handler acts as a small state machine: message 0 checks the cached file on a worker thread,
 * 2 downloads it, 1 renders it, 3 and 4 show network toasts, and 5 deletes the file and closes the
 * dialog. Worker threads report back mostly by posting these codes, and two codes posted in a row
 * are handled in that order. The chain starts when onCreateView inflates the layout and initView
 * posts message 0, and storagePathFile and pageNumber carry state between the steps.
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
import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.R;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 操作手冊
 */
public class OperationManualDialogFragment extends CustomBaseDialogFragment implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    private RelativeLayout layout_load, layout_content;
    private PDFView pdfView;
    private File storagePathFile = null;
    private int pageNumber = 0;
    /**
     * Built with no Looper argument, so messages run on the looper of the thread that creates the
     * fragment; returning false lets Handler.handleMessage run afterwards, which does nothing by
     * default.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                BaseGlobalFunctionUtil baseGlobalFunctionUtil = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL;
                                // The file name is fixed, so every run checks and reuses the same
                                // cached copy in the app's storage directory.
                                storagePathFile = new File(baseGlobalFunctionUtil.getStoragePath(getContext(), BaseGlobalData.PACK_NAME), "照護通操作手冊-Android.pdf");
                                // Refreshes when the file is missing or unreadable, or is at most
                                // 10 MiB (10 * 1024 * 1024 = 10485760 bytes, so a file of exactly
                                // that size still counts as incomplete), when no date is stored
                                // under OperationManual, or when the date check on that stored
                                // date moved by 7 days against today fails.
                                if (!storagePathFile.exists() || !storagePathFile.canRead() || storagePathFile.length() <= 10 * 1024 * 1024 || IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("OperationManual", "") == null || IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("OperationManual", "").length() <= 0 || !IBaseUtilManager.DATE_TIME_UTIL.isDateOneBiggerAndEqual(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("OperationManual", ""), 7, "yyyy-MM-dd"), IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy-MM-dd"), "yyyy-MM-dd")) {
                                    // Creates an empty file only if none exists, so message 2 has
                                    // a target to write into; an existing copy is left as it is
                                    // here.
                                    storagePathFile.createNewFile();
                                    if (baseGlobalFunctionUtil.isOnline(getContext()))
                                        handler.sendEmptyMessage(2);
                                    else {
                                        // The toast comes first, then the still usable cached
                                        // manual or else cleanup, because messages are handled in
                                        // the order sent.
                                        handler.sendEmptyMessage(4);
                                        handler.sendEmptyMessage(isCachedManualUsable() ? 1 : 5);
                                    }
                                } else handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                // Any failure in the check shows the network-failure toast and
                                // then deletes the file and closes, without falling back to the
                                // cache.
                                e.printStackTrace();
                                handler.sendEmptyMessage(3);
                                handler.sendEmptyMessage(5);
                            }
                        }
                    }).start();
                    break;
                case 1:
                    loadPageView();
                    break;
                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Blocks cancelling by back press or outside touch while
                                // downloading; loadPageView turns it back on once the PDF is
                                // shown.
                                setCancelable(false);
                                boolean status = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getWebFileData("https://files.example/Content/HosptialMemberAppData/照護通操作手冊-Android.pdf", null, storagePathFile);
                                if (status) {
                                    // The date is stored only after a successful download, which
                                    // restarts the 7-day freshness window; commit writes
                                    // synchronously on this worker thread.
                                    IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("OperationManual", IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy-MM-dd")).commit();
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(3);
                                    // After a failed download a cached copy over 10 MiB is still
                                    // shown; otherwise message 5 deletes the file and closes the
                                    // dialog.
                                    handler.sendEmptyMessage(isCachedManualUsable() ? 1 : 5);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(3);
                                handler.sendEmptyMessage(isCachedManualUsable() ? 1 : 5);
                            }
                        }

                    }).start();
                    break;
                case 3:
                    try {
                        // Wrapped in try because getString needs the fragment to be attached and
                        // throws IllegalStateException otherwise.
                        IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_no));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // File deletion runs on a worker thread, and dismissSelf sits in
                                // finally so the dialog closes even when deletion throws.
                                if (storagePathFile.exists()) storagePathFile.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                dismissSelf(null);
                            }
                        }
                    }).start();
                    break;
            }
            return false;
        }
    });

    public OperationManualDialogFragment() {
    }

    private void initData() {
        try {
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            layout_load = getRootView().findViewById(R.id.layout_load);
            layout_content = getRootView().findViewById(R.id.layout_content);
            pdfView = getRootView().findViewById(R.id.pdfView);
            // The close button on the loading screen goes through message 5 and discards the file,
            // while the content screen's button only dismisses and keeps the cached manual.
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
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            // Needs only a readable, non-empty file, a looser test than the over-10-MiB rule used
            // when deciding whether to refresh.
            if (storagePathFile.exists() && storagePathFile.canRead() && storagePathFile.length() > 0) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_content, layout_load);
                setCancelable(true);
                // defaultPage reopens at the page last reported to onPageChanged, so a reload
                // keeps the reader's place; this fragment receives the page-change, load and
                // page-error callbacks.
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
                // With an unusable file the loading layout stays up, a failure toast shows, and
                // message 5 deletes the file and closes.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_load, layout_content);
                handler.sendEmptyMessage(3);
                handler.sendEmptyMessage(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The progress dialog is dismissed on every path: success, the unusable-file branch,
            // and exceptions.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * Fallback used when no fresh download is possible; the null check matters because
     * storagePathFile is set only in message 0, and the size rule matches the refresh check.
     */
    private boolean isCachedManualUsable() {
        return storagePathFile != null && storagePathFile.exists() && storagePathFile.canRead() && storagePathFile.length() > 10 * 1024 * 1024;
    }

    @Override
    public void dismissSelf(GeneralEvent event) {
        try {
            // Dismisses only while visible, so a second close request, such as a click arriving
            // together with message 5, does nothing.
            if (isVisible()) dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadComplete(int nbPages) {
        // Runs once the PDF has loaded; any failure while reading metadata or bookmarks is only
        // logged, so the viewer stays open.
        try {
            PdfDocument.Meta meta = pdfView.getDocumentMeta();
            String title = meta.getTitle();
            String author = meta.getAuthor();
            String subject = meta.getSubject();
            String keywords = meta.getKeywords();
            String creator = meta.getCreator();
            String producer = meta.getProducer();
            String creationDate = meta.getCreationDate();
            String modDate = meta.getModDate();
            printBookmarksTree(pdfView.getTableOfContents(), "-");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // initView runs right after inflation and posts message 0, so the cache check starts
            // before the view is returned.
            setRootView(inflater.inflate(R.layout.dialogfragment_operationmanual, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * page change listener
     *
     * @param page
     * @param pageCount
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        try {
            // Saved so loadPageView can reopen the document at this zero-based page.
            pageNumber = page;
            String.format("%s %s / %s", "照護通操作手冊-Android.pdf", page + 1, pageCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Page error listener
     *
     * @param page
     * @param t
     */
    @Override
    public void onPageError(int page, Throwable t) {

    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Stretches the dialog window to fill the screen both ways; done in onStart, when the
            // dialog window exists.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recurses into child bookmarks, adding one dash per level: top-level entries get "-", their
     * children "--", and so on.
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
