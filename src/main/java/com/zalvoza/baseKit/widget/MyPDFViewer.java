/*
 * Shows a PDF in a horizontal layout, with a bookmark tree panel on the left and the pages on the
 * right. The constructor reads the panel's visibility and the two width weights from XML, then
 * adds the empty bookmark container and the PDFView. The caller sets the path, and optionally a
 * password, through the chained setters, then calls load. load opens the document and applies the
 * weights, the fixed zoom and the panel visibility. When the library reports that loading is done,
 * loadComplete reads the table of contents and builds it into a tree through getTree. It puts that
 * tree in the container, and tapping a node jumps to that bookmark's page.
 */
package com.zalvoza.baseKit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.zalvoza.basekit.R;
import com.shockwave.pdfium.PdfDocument;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.io.File;
import java.util.List;

/**
 *  PDFViewer
 */
public class MyPDFViewer extends LinearLayout  implements OnLoadCompleteListener {

    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    // path
    private String pdfPath;
    // pdfView
    private PDFView pdfView;
    // bookmark
    private AndroidTreeView treeView;
    //父容器
    private LinearLayout bookMarkContainer;
    //bookmark 是否显示
    private boolean bookMarkVisiable = true;
    //兄弟の中の自主パーセント
    private int bookMarkWeight = 1;
    /**
     * The default weights 1 and 3, combined with the zero widths set in load, give the bookmark
     * panel 1/(1+3) = a quarter of the row and the pages three quarters.
     */
    private int contentWeight = 3;
    /**
     * Top-level table of contents, filled in loadComplete once the document is open.
     */
    private List<PdfDocument.Bookmark> bookMarks;

    /**
     * Passed to the library on every load call; stays null unless setPassWord was called first.
     */
    private String passWord;

    /**
     * The click value is the IconTreeItem given to the node's constructor, so the cast recovers
     * its page index for jumpTo. Any exception is caught and printed, so a bad click does nothing.
     */
    private TreeNode.TreeNodeClickListener nodeClickListener = new TreeNode.TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
            try {
                BookMarkTreeItemHolder.IconTreeItem item = (BookMarkTreeItemHolder.IconTreeItem) value;
                // jump to page
                pdfView.jumpTo((int) item.pageIndex);
            } catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    public MyPDFViewer(Context context) {
        // Passing null attrs makes obtainStyledAttributes fall back to the defaults true, 1 and 3.
        this(context, null);

    }

    public MyPDFViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Horizontal, so the bookmark panel and the pages sit side by side.
            this.setOrientation(LinearLayout.HORIZONTAL);
            // Attributes missing from XML take the same defaults as the field initializers.
            TypedArray obtain = context.obtainStyledAttributes(attrs, R.styleable.MyPDFViewer);
            bookMarkVisiable = obtain.getBoolean(R.styleable.MyPDFViewer_bookmark_visiable, true);
            bookMarkWeight = obtain.getInteger(R.styleable.MyPDFViewer_bookmark_weight, 1);
            contentWeight = obtain.getInteger(R.styleable.MyPDFViewer_content_weight, 3);
            obtain.recycle();

            bookMarkContainer = new LinearLayout(this.getContext());
            bookMarkContainer.setOrientation(LinearLayout.VERTICAL);

            pdfView = new PDFView(this.getContext(), null);
            // The container is added first, which places it on the left. Both children keep
            // default layout params until load replaces them.
            if (bookMarkContainer != null) this.addView(bookMarkContainer);
            if (pdfView != null) this.addView(pdfView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getBookMarkWeight() {
        return bookMarkWeight;
    }

    public int getContentWeight() {
        return contentWeight;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    /**
     * recursion to build node
     *
     * @param list
     * @param node
     */
    public void getTree(List<PdfDocument.Bookmark> list, TreeNode node) {
        try {
            // Depth-first: each bookmark's subtree is built before the bookmark is attached to
            // node. If an entry throws, the rest of that list is skipped, but the nodes already
            // added stay in the tree.
            for (int index = 0, len = list.size(); index < len; index++) {
                // The first IconTreeItem argument is true only for leaves. For example, a bookmark
                // with two children gets false, then the recursion below adds both children under
                // it.
                TreeNode bookMark = new TreeNode(new BookMarkTreeItemHolder.IconTreeItem(list.get(index).hasChildren() ? false : true, list.get(index).getPageIdx(), list.get(index).getTitle()))
                        .setViewHolder(new BookMarkTreeItemHolder(getContext()));
                if (list.get(index).hasChildren()) getTree(list.get(index).getChildren(), bookMark);

                node.addChild(bookMark);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isBookMarkVisiable() {
        return bookMarkVisiable;
    }

    /**
     * 加载 (0: 文件, 其他: asset)
     */
    public void load(Integer path) {
        try {
            // Does nothing until setPdfPath has been called with a non-empty path.
            if (pdfPath == null || pdfPath.isEmpty()) return;
            // A value of 0 opens pdfPath as a file on disk; any other value opens the same string
            // as an asset name. Either way, all pages load with vertical scrolling from page 0,
            // and onLoad(this) routes completion to loadComplete.
            if (path == 0) pdfView.fromFile(new File(pdfPath))
                    .password(passWord)
                    .pages(null)
                    .scrollHandle(null)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onLoad(this)
                    .load();
            else pdfView.fromAsset(pdfPath)
                    .password(passWord)
                    .pages(null)
                    .scrollHandle(null)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onLoad(this)
                    .load();
            // 更改比例重量
            pdfView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, contentWeight));
            // 开启注释渲染
            pdfView.enableAnnotationRendering(true);
            // 固定缩放
            pdfView.zoomTo(1.75f);
            // Minimum and maximum zoom both equal 1.75, so the scale stays pinned at that value.
            pdfView.setMaxZoom(1.75f);
            pdfView.setMinZoom(1.75f);
            // 设置bookmarkView
            bookMarkContainer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, bookMarkWeight));
            // With GONE the panel takes no space, and the weighted PDFView fills the whole row.
            bookMarkContainer.setVisibility(bookMarkVisiable ? LinearLayout.VISIBLE : LinearLayout.GONE);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void loadComplete(int nbPages) {
        try {
            // Builds the root level here; deeper levels come from getTree for each entry's
            // children.
            bookMarks = pdfView.getTableOfContents();
            // bookmark
            TreeNode root = TreeNode.root();
            for (int index = 0, len = bookMarks.size(); index < len; index++) {
                TreeNode child = new TreeNode(new BookMarkTreeItemHolder.IconTreeItem(bookMarks.get(index).getChildren().size() > 0 ? false : true, bookMarks.get(index).getPageIdx(), bookMarks.get(index).getTitle()))
                        .setViewHolder(new BookMarkTreeItemHolder(getContext()));
                if (bookMarks != null && root != null && child != null) {
                    getTree(bookMarks.get(index).getChildren(), child);
                    root.addChild(child);
                }
            }

            // 创建树视图
            treeView = new AndroidTreeView(getContext(), root);
            // 开启动画
            treeView.setDefaultAnimation(true);
            // 绑定自定义viewholder
            treeView.setDefaultViewHolder(BookMarkTreeItemHolder.class);
            // 绑定自定义style
            treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
            // 绑定自定义方法
            treeView.setDefaultNodeClickListener(nodeClickListener);
            // Clearing first means that a later load replaces the tree instead of adding a second
            // one.
            bookMarkContainer.removeAllViews();
            bookMarkContainer.addView(treeView.getView());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // 更改显示
    public MyPDFViewer setBookMarkVisiable(boolean bookMarkVisiable) {
        // Only stored here; load applies the value, so it takes effect on the next load call.
        this.bookMarkVisiable = bookMarkVisiable;
        return this;
    }

    public MyPDFViewer setBookMarkWeight(int bookMarkWeight) {
        // Applied as layout weight on the next load.
        this.bookMarkWeight = bookMarkWeight;
        return this;
    }

    public MyPDFViewer setContentWeight(int contentWeight) {
        // Applied as layout weight on the next load.
        this.contentWeight = contentWeight;
        return this;
    }

    public MyPDFViewer setPassWord(String passWord) {
        this.passWord = passWord;
        return this;
    }

    public MyPDFViewer setPdfPath(String pdfPath) {
        // Read by load; set this before calling load.
        this.pdfPath = pdfPath;
        return this;
    }


}
