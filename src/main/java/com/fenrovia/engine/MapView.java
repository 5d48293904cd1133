/*
 * Shows a vector map as an Android view group. It loads regions from OSM-style XML or GeoJSON
 * files, styles them from an XML render theme, and turns them into polygons, polylines, labels and
 * icon markers held by two ListOverlays. The readers fill regionList, or baseRegionList when a
 * base map is loaded, and grow mapBoundary as points arrive. redrawMapItems rebuilds the overlay
 * items from those lists whenever the integer zoom level changes. Touch input pans, pinch-zooms
 * and rotates through MapViewPosition and the rotationAngle field, and three Handler animators
 * (zoom, move, rotation) step that same state every 10 ms. Subclasses react to gestures by
 * overriding empty hook methods such as onClick and onLongClick.
 */
package com.fenrovia.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.fenrovia.engine.core.model.BoundingBox;
import com.fenrovia.engine.core.model.GeoPoint;
import com.fenrovia.engine.core.model.MapPosition;
import com.fenrovia.engine.overlay.ListOverlay;
import com.fenrovia.engine.overlay.Marker;
import com.fenrovia.engine.overlay.Overlay;
import com.fenrovia.engine.overlay.OverlayController;
import com.fenrovia.engine.overlay.OverlayItem;
import com.fenrovia.engine.overlay.Polygon;
import com.fenrovia.engine.overlay.PolygonalChain;
import com.fenrovia.engine.overlay.Polyline;
import com.fenrovia.engine.overlay.ScreenDensity;
import com.fenrovia.engine.overlay.TextListOverlay;
import com.fenrovia.engine.overlay.TextOverlay;
import com.fenrovia.engine.patterns.IconPatterns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;


public class MapView extends ViewGroup {
	private static final float unitScale = 1;

    /**
     * An OSM node read from a <node> element. Nodes are ordered by id alone, so nodeList can stay
     * sorted and be searched with Collections.binarySearch.
     */
    public static class Node implements Comparable<Node>
    {
		
		public final int id;
		public final double longitude, latitude;
		
		public Node(int _id, double _longitude, double _latitude) {
			id = _id;
			longitude = _longitude;
			latitude = _latitude;
		}

		/**
		 * Explicit comparison cannot overflow the way subtracting two far-apart ids could.
		 * Coordinates are ignored, so two nodes with the same id compare equal even when their
		 * positions differ.
		 */
		@Override
		public int compareTo(Node n2) {
			if (id > n2.id) {
				return 1;
			} else if (id == n2.id) {
				return 0;
			} else {
				return -1;
			}
		}

    }

    /**
     * Kept sorted by id with no duplicate ids. Each readOsm and readRenderTheme call replaces it,
     * and findNode reads it while ways are parsed, so a way can only reference nodes that appear
     * earlier in the same file.
     */
    protected List<Node> nodeList;

	/**
	 * An icon already scaled for this screen, keyed by its lower-case name. It is an inner class
	 * so it can reach MapView.this for the density-based scaling. Entries compare by name, which
	 * keeps iconCache sorted for binary search.
	 */
	public class IconCacheEntry implements Comparable<Object>
	{
		final String name;
		private Drawable drawable = null;
		public IconCacheEntry(String _name, Drawable _drawable) {
			name = _name;
			// A null drawable makes a name-only probe that readWay and readGeoJsonFeature use to
			// search iconCache. It never touches the scaling code, and getDrawable then returns
			// null.
			if (_drawable == null) return;
			// Names containing "ips_" are scaled to 30 dp and all other names to 24 dp, whatever
			// the icon's original pixel size.
			if (_drawable != null && name.contains("ips_")) {
				drawable = MapView.scaleIconSized(MapView.this, _drawable, 30);
			}
			else {
				drawable = MapView.scaleIconDefault(MapView.this, _drawable);
			}
		}
		/**
		 * Scales to an explicit dp size. readWay uses this for icons found in app resources or the
		 * outsourcing directory, where the way's icon_size tag applies (40 dp by default).
		 */
		public IconCacheEntry(String _name, Drawable _drawable, int size) {
			name = _name;
			if (_drawable == null) return;
			drawable = MapView.scaleIconSized(MapView.this, _drawable, size);
		}

		public int compareByName(IconCacheEntry ice2)
		{
			return name.compareTo(ice2.name);
		}

		@Override
		public int compareTo(Object arg0) {
			return compareByName((IconCacheEntry)arg0);
		}
		
		public Drawable getDrawable() {
			return drawable;
		}
	}
	
	private File outsourcingDir = null; // Used for outsourced icons
	/**
	 * A path that is not an existing directory leaves outsourcingDir null, which turns off the
	 * last fallback in readWay's icon lookup.
	 */
	public void setOutsourcingPath(String path) {
		outsourcingDir=new File(path);
		if (! outsourcingDir.isDirectory())
			outsourcingDir  = null;
	}

	/**
	 * Key of the resource.
	 */
	private String resourceKey = "";
	/**
	 * Padding in pixels, set from the screen density.
	 */
	private int defaultPadding = 10;

	/**
	 * Only detaches the current overlay controller. When called from onDetachedFromWindow,
	 * detached is already true, so the next onAttachedToWindow builds a fresh controller instead
	 * of restarting this one.
	 */
	public void destroy() {
		this.overlayController.detach();
	}
	
	 /**
	  * With no boundary, panning is no longer clamped, isInMap accepts every point, and the
	  * parameterless autoSetMapZoomAndView does nothing until parsing sets a new boundary.
	  */
	 public void getRidOfMapBoundary() {
		 this.mapBoundary = null;
	 }

	private final MapViewPosition mapViewPosition;
	private final ZoomControls zoomControls;
	private PolygonItem.LabelStyle defaultRender;
	/**
	 * The overlays of this map.
	 */
	private final List<Overlay> overlays;
	/**
	 * Filled by addMapOverlay with the two overlays that redrawMapItems rebuilds.
	 */
	private final List<Overlay> mapOverlays;
	/**
	 * onDraw draws these itself on every frame, after the overlay controller, passing the current
	 * bounding box, zoom, screen centre and rotation.
	 */
	private final List<Overlay> dynamicOverlays;
	private OverlayController overlayController=null;
	private final Projection projection;
	/**
	 * Receives the polygon and polyline shapes that redrawMapItems builds, through shapeItems.
	 */
	ListOverlay markerOverlay = new ListOverlay();
	/**
	 * Receives both the text labels and the icon markers built by redrawMapItems.
	 */
	TextListOverlay textOverlay = new TextListOverlay();
	/**
	 * Refers to markerOverlay's item list, so this field must stay declared after markerOverlay
	 * for the initializer to see an initialized overlay.
	 */
	List<OverlayItem> shapeItems = markerOverlay.getOverlayItems();
	private ListOverlay jpgOverlay = null;

	public Overlay getJPGOverlay() {
		return jpgOverlay;
	}
	/**
	 * Keeps at most one item. A non-null item replaces whatever the overlay held, creating the
	 * overlay on first use. Null discards the overlay, so getJPGOverlay then returns null.
	 */
	public void setJPGOverlay(OverlayItem item) {
		if (item != null) {
			if (jpgOverlay == null) {
				jpgOverlay = new ListOverlay();
			}
		    jpgOverlay.getOverlayItems().clear();
			jpgOverlay.getOverlayItems().add(item);
		}
		else {
			jpgOverlay = null;
		}
	}
	
	/**
	 * Called from ZoomAnimator.zoomTo when the clamped target already equals the current zoom, so
	 * no animation is needed.
	 */
	ZoomFinishCallback zoomFinishCallback;

	public MapView(Context context) {
		this(context, null);
	}

	/**
	 * Gates two-finger rotation in onTouchEvent. zoomEnabled gates pinch zoom, zoomIn and zoomOut.
	 */
	boolean rotationEnabled = true;
	boolean zoomEnabled = true;
	
	/**
	 * While true, taps do not count as clicks, and zoomIn or zoomOut build on the animator's
	 * target instead of the current zoom.
	 */
	private boolean zoomAnimating = false; // Are we in the middle of a zoom animation?
	private boolean rotationAnimating = false; // Are we in the middle of a rotation animation?
	
	// Touch gesture and rotation state.
    private float cachedAngle = 0;
    private int[] downPoint = new int[2]; //mem variable for click filtering
    private int[] lastTapPoint = new int[2]; //same for double taps
    private boolean pinchPending = false; // restart the pinch measurement after a finger is lifted
    private float rotationAngle = 0; // map rotation in degrees
    private float pinchStartZoom; // zoom level when the pinch started
	
	public MapView(Context context, AttributeSet attribute_set) {
		super(context, attribute_set);

		// Display density scales the 12 dp base size. For example, density 1.5 gives (int)(18 +
		// 0.5) = 18 px, and half of that, 9 px, becomes defaultPadding.
		float text_size_unscaled = getContext().getResources().getDisplayMetrics().density;
		int text_size = (int) (12 * text_size_unscaled + 0.5f);

		defaultPadding=text_size;
		defaultPadding/=2;
		
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(text_size);
		textPaint.setColor(Color.rgb(128,128,128));
		textPaint.setAlpha(255);
		textPaint.setStrokeWidth(1);
		// Decode the resource key
		for (int i = 0; i < MREMapView.encodedKey.length; i++) {
			// Each character is the encoded value minus the offset at the same index, so
			// keyOffsets needs at least as many entries as encodedKey.
			char lock_char = (char)(MREMapView.encodedKey[i]-MREMapView.keyOffsets[i]);
			resourceKey += Character.toString(lock_char);
		}

		// Blocks focus for child views so none of them takes focus away from the map.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

		//Controls onDraw below
		setWillNotDraw(false);

		this.mapViewPosition = new MapViewPosition(this);
		this.zoomControls = new ZoomControls(context, this);
		this.overlays = Collections.synchronizedList(new ArrayList<Overlay>());
		mapOverlays = Collections.synchronizedList(new ArrayList<Overlay>());
		dynamicOverlays =  Collections.synchronizedList(new ArrayList<Overlay>());
		this.projection = new MapProjection(this);

		overlayController=new OverlayController(this);
		
		// Seeds renderList with a "default" style, so regions without a render tag find a style.
		// addMapOverlay then registers the two overlays that redrawMapItems fills.
		initDefaultRender();
		addMapOverlay();
	}
	/**
	 * Clearing first makes repeated calls leave exactly markerOverlay then textOverlay, in that
	 * order, with no duplicates.
	 */
	public void addMapOverlay() {
		getMapOverlays().clear();
		getMapOverlays().add(markerOverlay);
		getMapOverlays().add(textOverlay);
	}

	/**
	 * Fits the view to mapBoundary. It centres the map on the boundary, finds the highest zoom
	 * whose visible box strictly contains the boundary, and locks the minimum zoom just below
	 * that. It does nothing without a boundary or before the view has a size.
	 */
	public void autoSetMapZoomAndView() {
		if (this.mapBoundary == null) return;
		if (this.getWidth() == 0 || this.getHeight() == 0) return;

		getMapViewPosition().setCenter(this.mapBoundary.getCenterPoint());

		float best_zoom;

		// Steps down from 21 by 0.1 until the visible box contains the boundary on all four sides.
		// If no level fits, the loop leaves best_zoom just below 0.
		for (best_zoom=21; best_zoom >= 0; best_zoom-=0.1) {
			BoundingBox box = getMapViewPosition().getBoundingBox(best_zoom);
			if (this.mapBoundary.minLatitude > box.minLatitude
			 && this.mapBoundary.maxLatitude < box.maxLatitude 
			 && this.mapBoundary.minLongitude > box.minLongitude
			 && this.mapBoundary.maxLongitude < box.maxLongitude) {
				 break;
			}
		}
		// Puts the minimum zoom a quarter level below the fitting zoom, then shows the fitting
		// zoom itself. For example, a fit at 17.3 sets the minimum to 17.05 and the zoom to 17.3.
		best_zoom-=0.25;
		if (best_zoom < 0) best_zoom=0;
		
		this.getMapZoomControls().setZoomLevelMin(best_zoom);
		getMapViewPosition().setZoomLevel((float) (best_zoom+ 0.25));
	}

	// Moves and zooms the map so that all given points are visible.
	public void autoSetMapZoomAndView(List<GeoPoint> list) {
		// Does nothing before the view has been laid out, or for an empty list.
		if (this.getWidth() == 0 || this.getHeight() == 0) return;
		if (list.size() == 0) return;

		// Bounding box of all the points, seeded from the first one, so a single-point list gives
		// a zero-size box.
		GeoPoint firstInList = list.get(0);
		double minLat = firstInList.latitude;
		double maxLat = minLat;
		double minLon = firstInList.longitude;
		double maxLon = minLon;
		for(GeoPoint position : list){
			if (position.latitude > maxLat) maxLat = position.latitude;
			if (position.latitude < minLat) minLat = position.latitude;
			if (position.longitude > maxLon) maxLon = position.longitude;
			if (position.longitude < minLon) minLon = position.longitude;
		} 
		BoundingBox boundary = new BoundingBox(minLat, minLon, maxLat, maxLon);
		// The move animation starts now, but the fit below measures boxes around the target
		// centre, so it does not depend on how far the move has gone.
		this.setAnimationMoveMapTo(boundary.getCenterPoint());
		
		float best_zoom;
		
		// Starts one level higher than the parameterless version and steps down by 0.1. Unlike
		// that version, it adds no margin and leaves the minimum zoom unchanged.
		for (best_zoom = 22; best_zoom >= 0; best_zoom-=0.1) {
			BoundingBox box = getMapViewPosition().getBoundingBox(boundary.getCenterPoint().latitude, boundary.getCenterPoint().longitude, best_zoom);
			if (boundary.minLatitude > box.minLatitude
			 && boundary.maxLatitude < box.maxLatitude 
			 && boundary.minLongitude > box.minLongitude
			 && boundary.maxLongitude < box.maxLongitude) {
				 break;
			}
		}
		
		if (best_zoom < 0) best_zoom=0;

		// setAnimationToZoom clamps the fit to the zoom controls' range before animating.
		this.setAnimationToZoom(best_zoom);
	}

	/**
	 * Same fit as the version above, except each candidate box comes from getBoundingBox with the
	 * given padding passed through.
	 */
	public void autoSetMapZoomAndView(List<GeoPoint> list, int padding) {
		if (this.getWidth() == 0 || this.getHeight() == 0) return;
		if (list.size() == 0) return;

		GeoPoint firstInList = list.get(0);
		double minLat = firstInList.latitude;
		double maxLat = minLat;
		double minLon = firstInList.longitude;
		double maxLon = minLon;
		for(GeoPoint position : list){
			if (position.latitude > maxLat) maxLat = position.latitude;
			if (position.latitude < minLat) minLat = position.latitude;
			if (position.longitude > maxLon) maxLon = position.longitude;
			if (position.longitude < minLon) minLon = position.longitude;
		}
		BoundingBox boundary = new BoundingBox(minLat, minLon, maxLat, maxLon);
		this.setAnimationMoveMapTo(boundary.getCenterPoint());

		float best_zoom;

		for (best_zoom = 22; best_zoom >= 0; best_zoom-=0.1) {
			BoundingBox box = getMapViewPosition().getBoundingBox(boundary.getCenterPoint().latitude, boundary.getCenterPoint().longitude, padding, best_zoom);
			if (boundary.minLatitude > box.minLatitude
			 && boundary.maxLatitude < box.maxLatitude
			 && boundary.minLongitude > box.minLongitude
			 && boundary.maxLongitude < box.maxLongitude) {
				 break;
			}
		}

		if (best_zoom < 0) best_zoom=0;

		this.setAnimationToZoom(best_zoom);
	}

	/**
	 * Drops only the base layer and redraws nothing. Base items disappear at the next
	 * redrawMapItems that actually rebuilds.
	 */
	public void clearBaseMap() {
        this.baseRegionList.clear();
        this.isBaseMapLoaded=false;
	}
	
	/**
	 * Also empties renderList, including the default style. A lastZoomLevel of -1 differs from any
	 * non-negative integer zoom, so the redrawMapItems call below rebuilds and leaves only
	 * base-map items.
	 */
	public void clearMap() {
        this.renderList.clear();
        this.regionList.clear();
        this.lastZoomLevel = -1;
        this.redrawMapItems();
	}

	public List<Overlay> getDynamicOverlays() {
		return dynamicOverlays;
	}

	public List<Overlay> getMapOverlays() {
		return mapOverlays;
	}

	public MapViewPosition getMapViewPosition() {
		return this.mapViewPosition;
	}

	public ZoomControls getMapZoomControls() {
		return this.zoomControls;
	}
	
	public OverlayController getOverlayController() {
		return overlayController;
	}

	public List<Overlay> getOverlays() {
		return this.overlays;
	}

	public Projection getProjection() {
		return this.projection;
	}
	
	/**
	 * Maps a screen point into the map's unrotated frame. It shifts the point so the view centre
	 * is the origin, divides by ScreenDensity.density, rotates by rotationAngle, and shifts back.
	 */
	public int[] getRotateXY (float x, float y) {
		int[] returned = new int[2];
		int cen_x = (getWidth()/2);
		int cen_y = (getHeight()/2);
		float density = ScreenDensity.density;
		
		x -= cen_x;
		y -= cen_y;
		
		x /= density;
		y /= density;

		// Worked example: a 200x200 view, density 1, angle 90 and point (150,100) give x=50, y=0.
		// Then res_x = 0 and res_y = -50, so the result is (100,50).
		double res_x = (x*Math.cos((rotationAngle/180.0)*Math.PI))
				+(y*Math.sin((rotationAngle/180.0)*Math.PI));
		double res_y = (y*Math.cos((rotationAngle/180.0)*Math.PI))
				-(x*Math.sin((rotationAngle/180.0)*Math.PI));

		res_x += cen_x;
		res_y += cen_y;
		
		returned[0] = (int) res_x;
		returned[1] = (int) res_y;
		return returned;
	}
	
	/**
	 * atan2 of the sine and cosine normalizes the stored angle to -180..180 degrees. For example,
	 * 270 is reported as -90.
	 */
	public float getRotationAngle() {
        double radAngle = Math.atan2(
	             Math.sin(Math.toRadians(rotationAngle)),
	             Math.cos(Math.toRadians(rotationAngle))
        );
        return (float) Math.toDegrees(radAngle);
	}
	
	public float getZoomLevelMax() {
		return zoomControls.getZoomLevelMax();
	}
	
    /**
     * invalidate is only allowed on the UI thread, so calls from other threads, such as animator
     * or loader threads, go through postInvalidate.
     */
    public void invalidateOnUiThread() {
		if (AndroidUtils.currentThreadIsUiThread()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}
    
    /**
     * Bounds are strict, so a point exactly on the boundary edge counts as outside. With no
     * boundary, every point is inside.
     */
    public boolean isInMap (GeoPoint p) {
    	if (this.mapBoundary == null) return true;
    	return p.latitude > this.mapBoundary.minLatitude
    		&& p.latitude < this.mapBoundary.maxLatitude
    		&& p.longitude > this.mapBoundary.minLongitude
    		&& p.longitude < this.mapBoundary.maxLongitude;
    }
    
    public boolean isInMoveAnimimation() {
    	return this.moveHandler.animating;
    }
    
    /**
     * Missing keys fall back to the current centre, zoom and rotation. Rotation is read with
     * getDouble because onSaveInstanceState writes it as a double.
     */
    public void loadSavedInstanceState(Bundle savedInstanceState) {
        double lon = savedInstanceState.getDouble("sailsmap_lon",this.getMapViewPosition().getCenter().longitude);
        double lat = savedInstanceState.getDouble("sailsmap_lat",this.getMapViewPosition().getCenter().latitude);
        float z = savedInstanceState.getFloat("sailsmap_level",getMapViewPosition().getZoomLevel());
        // setRotationAngle redraws and notifies the callback itself. The centre and zoom after it
        // are only set, with no redraw in this method.
        setRotationAngle((float)savedInstanceState.getDouble("sailsmap_rot",getRotationAngle()));
        this.getMapViewPosition().setCenter(new GeoPoint(lat, lon));
        this.getMapViewPosition().setZoomLevel(z);
    }

	/**
	 * Set by onDetachedFromWindow so the next attach knows the old overlay controller has been
	 * detached.
	 */
	boolean detached = false;
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// After a detach, the old controller is gone, so a new one is built and sized before being
		// started. On first attach, the controller from the constructor is started as is.
		if(detached){
			overlayController=new OverlayController(this);
			overlayController.onSizeChanged();
		}
		overlayController.start();
		detached = false;
	}
	
	/**
	 * Set from the first two-finger move until the gesture's final ACTION_UP. While it is set,
	 * single-finger moves do not pan, so lifting one finger of a pinch does not make the map jump.
	 */
	private boolean multiTouch = false;
	private int lastX,lastY;
	/**
	 * Gets rotation-adjusted coordinates about 195 ms after a single tap, and only when
	 * onClickWithoutConvert returned false.
	 */
	public void onClick(int x, int y) {
		//Overridden
	}
	/**
	 * Gets the raw touch coordinates first. Returning true consumes the click, so onClick is not
	 * called.
	 */
	public boolean onClickWithoutConvert(int x, int y) {
		return false; //Overridden
	}
	
	public void onLongClick(int x, int y) {
		// Overridden
	}
	public void onMove(int x, int y) {
		// Overridden
	}
	public void onRotate() {
		// Overridden
	}
	public void onZoomLevelChange(float level) {
		// Overridden
	}
	// The value variables are measured in pixels, accounting for pixel density.
	private int offsetX,offsetY;

	/**
	 * detached is set before destroy so the next attach replaces the controller that destroy
	 * detached.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.detached = true;
		this.destroy();
	}
	
	@Override
	public void onDraw(Canvas c) {

		// save and restore keep any canvas changes made by the controller or overlays from leaking
		// to later drawing.
		c.save();

		MapPosition mapPosition = getMapViewPosition().getMapPosition();
		BoundingBox mbb = getMapViewPosition().getBoundingBox();
		
		// The controller draws first, so dynamic overlays appear above everything it draws.
		this.overlayController.draw(c);
		
		float rotationDegrees = rotationAngle;
		if(dynamicOverlays!=null){
			int cx = getWidth()/2;int cy= getHeight()/2;
			for (Overlay layer : dynamicOverlays) {
				layer.draw(mbb, mapPosition.zoomLevel, c, 1, cx,cy, rotationDegrees);
			}
		}
		c.restore();
		
	}

	/**
	 * Notifies a {@code View} that it has been assigned the given {@code left}, {@code top}, {@code right}, {@code bottom}.
	 * <p>
	 * This is called from the layout pass to tell the {@code View} its size.
	 */
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Layout is left to the zoom controls; the map itself has no other children to place in
		// the shown code.
		this.zoomControls.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Measure the view and its content to determine the measured width and the measured height.
	 */
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The zoom controls are measured with AT_MOST, so they may be smaller than the view but
		// never larger than the spec size.
		this.zoomControls.onMeasure(
				MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));

		// The view is at least as large as the spec size, even for AT_MOST specs, and grows if the
		// zoom controls need more room.
		int width = Math.max(MeasureSpec.getSize(widthMeasureSpec), this.zoomControls.getMeasuredWidth());
		int height = Math.max(MeasureSpec.getSize(heightMeasureSpec), this.zoomControls.getMeasuredHeight());
		setMeasuredDimension(width, height);
	}

	/**
	 * Saves the map center, rotationAngle and zoomLevel.
	 */
	public void onSaveInstanceState(Bundle b) {
        // Keys are shared with loadSavedInstanceState. Rotation is stored normalized to -180..180
        // degrees.
        b.putDouble("sailsmap_lon", this.getMapViewPosition().getCenter().longitude);
        b.putDouble("sailsmap_lat", this.getMapViewPosition().getCenter().latitude);
        b.putDouble("sailsmap_rot", getRotationAngle());
        b.putFloat("sailsmap_level",getMapViewPosition().getZoomLevel());
    }
	
	/**
	 * Notifies a {@code View} that its size has changed, updates the offsets and re-draws the view.
	 */
	@Override
	public synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Zero sizes that occur during layout are ignored. offsetY is measured from the bottom
		// edge: h = 800 with padding 9 gives offsetX 9 and offsetY 791.
		if(w>0 && h>0){
			offsetX = defaultPadding;
			offsetY = h- offsetX;

			overlayController.onSizeChanged();
			redraw();
		}
	}

	/**
	 * Counts taps that arrive within 350 ms of each other. The delayed click runnable only fires a
	 * click when it still reads 1.
	 */
	private int tapCount = 0;
	private long lastTapTime = 0;
	/**
	 * Zero until the first pinch. Together with pinchPending, it makes onTouchEvent capture a new
	 * pinch baseline.
	 */
	private double initialPinchDistance;
	/**
	 * Difference, in radians, between the finger angle and the map rotation when a pinch starts.
	 * Rotation then follows the change in finger angle rather than jumping to the finger angle
	 * itself.
	 */
	private double rotationOffset;
	/**
	 * Handles panning, taps, double taps, long clicks and two-finger zoom and rotation.
	 *
	 * @param event
	 *            the touch event that occurred.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// rotatedEvent is the first pointer in the map's unrotated frame and drives tap and pan
		// logic. positivity is the same pointer raw. zerotivity will hold the second pointer
		// during pinches.
		int[] rotatedEvent = getRotateXY(event.getX(), event.getY());
        int[] positivity = new int[]{(int) event.getX(),(int) event.getY()};
        int[] zerotivity = new int[]{0, 0};

		// Records the press time and position as the reference for click, long-click and pan
		// distance checks.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
	      downTime = event.getEventTime();
			lastX = rotatedEvent[0];
		      lastY = rotatedEvent[1];
			downPoint[0] = rotatedEvent[0];
			downPoint[1] = rotatedEvent[1];
		}
		
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() > 1) {
			zerotivity = getRotateXY(event.getX(1), event.getY(1));
		}
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			long downDuration = event.getEventTime() - downTime;
			// A press counts as a tap when it is shorter than 200 ms, moves under 20 px on each
			// axis and happens while no zoom animation runs. For example, 150 ms with a 5 px drift
			// qualifies.
			if (downDuration < 200 && Math.abs(rotatedEvent[0]-downPoint[0])<20 && Math.abs(rotatedEvent[1]-downPoint[1])<20 && !zoomAnimating) {
				// Click.
		       if (event.getEventTime() - lastTapTime > 350) tapCount=0;
		       // The check just above resets the count for taps more than 350 ms apart, so this
		       // starts a new sequence.
		       ++tapCount;
		       lastTapTime = event.getEventTime();
		       // A second tap within 350 ms and 20 px of the previous tap zooms in and resets the
		       // count. The pending runnable from the first tap then sees 0 and sends no click.
		       if (tapCount >= 2 && Math.abs(rotatedEvent[0]-lastTapPoint[0])<20 && Math.abs(rotatedEvent[1]-lastTapPoint[1])<20) {
		    	   this.zoomIn();
		    	   tapCount = 0;
		       }
		       lastTapPoint[0] = rotatedEvent[0];
		       lastTapPoint[1] = rotatedEvent[1];
		       final int clickX = rotatedEvent[0];
		       final int clickY = rotatedEvent[1];
		       final int rawX = positivity[0];
		       final int rawY = positivity[1];
		       // The runnable fires after 195 ms and delivers a click only if no second tap has
		       // arrived in the meantime. The Handler binds to the current thread's Looper.
		       Handler handler = new Handler();
		       handler.postDelayed(new Runnable() {
		           @Override
		           public void run() {
		               if (MapView.this.tapCount==1) {
		            	   MapView.this.tapCount=0;
		            	   
		            	   // The raw event coordinates are tried first
		            	   
				           if (!MapView.this.onClickWithoutConvert(rawX, rawY)) {
				        	   // Only if this doesn't mark a click are the rotated coordinates used
				        	   MapView.this.onClick(clickX, clickY);
				           }
		               }
		           }
		       }, 195);
		    }
		       
			// Evaluated on release, so a long click is reported when the finger lifts after more
			// than 500 ms within 20 px, not while it is still held down.
			if (downDuration > 500 && Math.abs(rotatedEvent[0]-downPoint[0])<20  && Math.abs(rotatedEvent[1]-downPoint[1])<20) {
				this.onLongClick(rotatedEvent[0], rotatedEvent[1]);
			}
      if (multiTouch) {
        multiTouch = false;
      }
      // Ends the rotation part of a pinch, so stray two-finger moves cannot rotate until a new
      // baseline is captured.
      rotating = false;
		}
    
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
            // Every two-finger gesture ends with a POINTER_UP before the final UP, so the next
            // pinch always starts from a fresh baseline.
            pinchPending = true;
        }
        
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
        	if (event.getPointerCount() == 1) {
	        	if (!multiTouch) {
					// The new centre is the screen centre shifted against the finger's movement.
					// With width 400 and a 30 px drag to the right, moveX = 200 - 30 = 170, so the
					// content follows the finger.
					int moveX = (this.getWidth() / 2 - (rotatedEvent[0] - lastX));
					int moveY = (this.getHeight() / 2 - (rotatedEvent[1] - lastY));
					// A manual pan cancels any move animation so the two do not fight over the
					// centre.
					this.moveHandler.stopMove();
					getMapViewPosition().setCenter(
							withInMapBoundary(getProjection().fromPixels(moveX, moveY)));
					lastX = rotatedEvent[0];
					lastY = rotatedEvent[1];
					onMove(lastX, lastY);
				}
        	} else {
                multiTouch = true;
                // The second pointer is taken raw, like positivity, so distance and angle are
                // measured in screen space, independent of map rotation.
                zerotivity[0] = (int) event.getX(1);
                zerotivity[1] = (int) event.getY(1);
                double distance = Math.pow(Math.pow(positivity[0]- zerotivity[0],2)+Math.pow(positivity[1]- zerotivity[1], 2), 0.5);
                double radianAngle = Math.atan2(positivity[1]- zerotivity[1],positivity[0]- zerotivity[0]);
                // Captures the baseline distance, zoom and angle offset on the first pinch move
                // after a finger change. Later moves are measured against this baseline.
                if (pinchPending || initialPinchDistance == 0) {
                	initialPinchDistance = distance;
                	pinchStartZoom = getMapViewPosition().getZoomLevel();
                    rotationOffset = radianAngle - ((rotationAngle / 180) * Math.PI);
                    pinchPending = false;
                    rotating = true;
                }
                if (rotating && rotationEnabled) {
	                rotateHandler.rotating = false; // Cancel any ongoing rotation animation.
                	// For example, a baseline finger angle of 0.5 rad with the map at 0 degrees
                	// gives an offset of 0.5. Turning the fingers to 0.8 rad sets the rotation to
                	// 0.3 rad, about 17.2 degrees.
                	rotationAngle = (float) Math.toDegrees(radianAngle-rotationOffset);
					getOverlayController().postRotate(rotationAngle);
                    // onRotate is only called when a ViewChangedCallback is set.
                    if (this.viewChangedCallback != null) {
                        this.viewChangedCallback.OnRotationAngleChanged();
                        onRotate();
                    }
                }
	            double proportionalPinchZoom = 1; 
                // Outside the min..max zoom range the ratio stays 1. The zoom then snaps back to
                // pinchStartZoom instead of moving further out of range.
                if (getMapViewPosition().getZoomLevel()<=getZoomLevelMax() && getMapViewPosition().getZoomLevel()>=getMapZoomControls().getZoomLevelMin()) {
		            if (zoomEnabled) {
		            	proportionalPinchZoom = (float)(distance/initialPinchDistance);
		            }
	        		zoomAnimating = false;
		        }
	        	// The zoom change is the base-2 log of the finger-distance ratio. Spreading the
	        	// fingers to twice the start distance adds 1 level, and half the distance
	        	// subtracts 1.
	        	float zoomShift = (float)((Math.log(proportionalPinchZoom))/(Math.log(2)));
	        	getMapViewPosition().setZoomLevel(pinchStartZoom + zoomShift);
		        this.redraw();
        	}
        }

		// Always consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}
	
	private boolean rotating;
	/**
	 * Zooms in by 0.7 zoom levels, if zooming is enabled.
	 */
	public void zoomIn() {
		if(!zoomEnabled) return;
		if(zoomAnimating){
			this.zoomHandler.zoomTo(zoomHandler.getTargetZoom()+0.7f);
		} else {
			this.zoomHandler.zoomTo(getMapViewPosition().getZoomLevel()+0.7f);
		}
	}

	/**
	 * Zooms out by 0.7 zoom levels, if zooming is enabled.
	 */
	public void zoomOut() {
		if(!zoomEnabled) return;
		if(zoomAnimating){
			this.zoomHandler.zoomTo(zoomHandler.getTargetZoom()-0.7f);
		} else {
			this.zoomHandler.zoomTo(getMapViewPosition().getZoomLevel()-0.7f);
		}
	}

	/**
	 * Reads id, lon and lat attributes; any that are missing stay 0. The parser must be on the
	 * <node> start tag and is left on its end tag. The result is never null.
	 */
	public Node readNode(XmlPullParser parser) throws XmlPullParserException, IOException {
		double longitude = 0;
		double latitude = 0;
		int id = 0;
		for (int i=0;i<parser.getAttributeCount();i++) {
			if (parser.getAttributeName(i).equals("id")) {
				id = Integer.parseInt(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("lon")) {
				longitude = Double.parseDouble(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("lat")) {
				latitude = Double.parseDouble(parser.getAttributeValue(i));
			}
		}
		// Each <tag> child is expected to be empty: nextTag moves onto its end tag. Any other
		// child element is skipped with all its content.
		while (parser.next() != XmlPullParser.END_TAG) {
			if(parser.getEventType() != XmlPullParser.START_TAG)
			{
				continue;
			}
			if (parser.getName().equals("tag")) {
				parser.nextTag();
				continue;
			}
			skip(parser);
		}
		return new Node(id, longitude, latitude);
	}

	/**
	 * The parser must be on the <osm> start tag. Nodes and ways are handled in document order, and
	 * anything else is skipped.
	 */
	private List<Node> readOsm(XmlPullParser parser) throws XmlPullParserException, IOException {
		nodeList = new ArrayList<Node>();
		parser.require(XmlPullParser.START_TAG, "", "osm");
		while (parser.next() != XmlPullParser.END_TAG) {
			if(parser.getEventType() != XmlPullParser.START_TAG)
			{
				continue;
			}
			String name = parser.getName();
			if (name.equals("node")) {
				Node new_node = this.readNode(parser);
				if (new_node != null) {
					// Inserts at the binary-search insertion point to keep nodeList sorted. A
					// repeated id keeps the first node and ignores later ones.
					int index = Collections.binarySearch(nodeList, new_node);
					if (index < 0) {
						nodeList.add(-index-1, new_node);
					}
				}
			} else if (name.equals("way")) {
				// Ways become regions as soon as they are read, so they only see nodes listed
				// before them in the file.
				PolygonItem pi = readWay(parser);
				addRegion(pi);
			} else {
				skip(parser);
			}
		}
		return nodeList;
	}
	
	/**
	 * Searches with a probe node that carries only the id; its coordinates play no part in the
	 * comparison. Returns null before any OSM file has been read, or when the id is unknown.
	 */
	private Node findNode(int id) {
		if (nodeList == null) return null;
		int index = Collections.binarySearch(nodeList, new Node(id, 0, 0));
		if (index < 0) return null;
		else return nodeList.get(index);
	}
	
	/**
	 * Inserts at the insertion point to keep regionList sorted. An item that compares equal to one
	 * already in the list is dropped.
	 */
	private void addRegion(PolygonItem pi) {
		int index = Collections.binarySearch(this.regionList, pi);
		if (index < 0) {
			regionList.add(-index-1, pi);
		}
	}
	
	public List<PolygonItem> regionList = new ArrayList<PolygonItem>();
	public List<PolygonItem> baseRegionList = new ArrayList<PolygonItem>();
	/**
	 * Kept sorted so the probe searches in readWay, readGeoJsonFeature and readRenderTheme can
	 * find styles by name.
	 */
	public List<PolygonItem.LabelStyle> renderList = new ArrayList<PolygonItem.LabelStyle>();
	
	private void initDefaultRender() {
        this.defaultRender = createRenderStyle("default");
        renderList.add(this.defaultRender);
	}

	/**
	 * Builds a region from a <way>. Its <tag> children set the fields, its <nd> children collect
	 * points from known nodes, and then the icon and the render style are resolved. The parser is
	 * left on the way's end tag.
	 */
	private PolygonItem readWay(XmlPullParser parser) throws XmlPullParserException, IOException {
		PolygonItem pi = new PolygonItem();
		List<GeoPoint> ptList = new ArrayList<GeoPoint>();
		pi.name = "";
		// The first attribute of <way> becomes the key, whatever that attribute is called.
		pi.key = parser.getAttributeValue(0);
		String icon = null;
		String renderKey = "default";
		int iconSize = 40; // default icon size in dp
		while (parser.next() != XmlPullParser.END_TAG) {
			if(parser.getEventType() != XmlPullParser.START_TAG)
			{
				continue;
			}
			String name = parser.getName();
			if (name.equals("tag")) {
				// Key and value are read by position, attribute 0 then attribute 1, not by name,
				// and keys match case-insensitively. Several keys fill fields with other names;
				// for example, subtype fills color and stack fills zOrder.
				if (parser.getAttributeValue(0).equalsIgnoreCase("label")) {
					pi.name = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("url")) {
					pi.fontName = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("uuid")) {
					pi.iconUrl = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("chinese_t")) {
					pi.title = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("chinese_s")) {
					pi.snippet = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("english")) {
					pi.tag = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("japanese")) {
					pi.url = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("order")) {
					// A non-integer value throws NumberFormatException here, which readOsmStream's
					// handlers, written for XML and I/O errors, do not catch.
					pi.sequence = Integer.parseInt(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("type")) {
					pi.type = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("subtype")) {
					pi.color = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("title")) {
					pi.label = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("stack")) {
					pi.zOrder = Integer.parseInt(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("level")) {
					pi.level = Integer.parseInt(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("show_label")) {
					pi.selected = Boolean.parseBoolean(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("show_region")) {
					pi.enabled = Boolean.parseBoolean(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("3d_height")) {
					pi.hint = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("panorama")) {
					pi.group = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("angle")) {
					pi.scale = Double.parseDouble(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("reverse_enable")) {
					pi.dirty = Boolean.parseBoolean(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("navi")) {
					pi.filled = Boolean.parseBoolean(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("errordistance")) {
					pi.area = Double.parseDouble(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("trilateration")) {
					pi.editable = Boolean.parseBoolean(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("render")) {
					// Names the render style to look up in renderList once the way is complete.
					// Without this tag the style is "default".
					renderKey = parser.getAttributeValue(1);
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("icon_sails")) {
					icon = parser.getAttributeValue(1);
					pi.description = icon;
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("icon_center")) {
					// Used later as the marker anchor choice: a clickable icon is centred on the
					// point, any other is anchored at its bottom centre.
					pi.clickable = Boolean.parseBoolean(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("icon_size")) {
					iconSize= Integer.parseInt(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("self")) {
					pi.minVisibleZoom = Integer.parseInt(parser.getAttributeValue(1));
				} else if (parser.getAttributeValue(0).equalsIgnoreCase("goto")) {
					// Whitespace is removed before splitting, so "1, 2 ,3" gives the indices 1, 2
					// and 3.
					String res = parser.getAttributeValue(1);
					res = res.replaceAll("\\s","");
					String[] array = res.split(",");

					for (String index : array)
					{
					    try
					    {
					        // Entries that fail to parse are printed and skipped, so "1,x,3"
					        // yields the indices 1 and 3.
					        pi.indices.add(Integer.parseInt(index));
					    }

					    catch (NumberFormatException e)
					    {
					        e.printStackTrace();
					    }
					}

				}

			} else if (name.equals("nd")) {
				// Each referenced node that exists adds a point and grows mapBoundary. Unknown
				// refs are silently ignored.
				for (int i=0;i<parser.getAttributeCount();i++) {
					if(parser.getAttributeName(i).equals("ref")) {
						Node n = findNode(Integer.parseInt(parser.getAttributeValue(i)));
						if (n != null) {
							// Extend the map boundary to include this node
						    if (this.mapBoundary != null) {
						    	// The boundary only ever grows. A new BoundingBox is built from
						    	// the widened extremes.
						    	double minLat = this.mapBoundary.minLatitude, maxLat = this.mapBoundary.maxLatitude;
						    	double minLon = this.mapBoundary.minLongitude, maxLon = this.mapBoundary.maxLongitude;
						        if (n.latitude < minLat) minLat = n.latitude;
						        if (n.latitude > maxLat) maxLat = n.latitude;
						        if (n.longitude < minLon) minLon = n.longitude;
						        if (n.longitude > maxLon) maxLon = n.longitude;
						        this.mapBoundary = new BoundingBox(minLat, minLon, maxLat, maxLon);
						    } else {
						        // The first point seen creates a zero-size boundary at that point.
						        this.mapBoundary = new BoundingBox(n.latitude, n.longitude, n.latitude, n.longitude);
						    }
						    
							ptList.add(new GeoPoint(n.latitude, n.longitude));								
						}
					}
				}
			} else {
				skip(parser);
				continue;
			}
			// Moves from the start tag of a <tag> or <nd> to its end tag, so those elements must
			// be empty.
			parser.nextTag();
		}
		
		// Icon lookup order: the cache, a PNG next to IconPatterns, an app drawable resource, then
		// a PNG in the outsourcing directory. The first hit is scaled, cached under the lower-case
		// name and reused for every later region with that icon.
		if (icon != null) {
			// Cache lookups use the lower-cased name, so "Shop" and "shop" share one entry, sized
			// by whichever was loaded first.
			int index = Collections.binarySearch(iconCache, new IconCacheEntry(icon.toLowerCase(),null));
			Drawable d;
			if (index>=0) {
				d = iconCache.get(index).getDrawable();
				pi.icon = d;
			} else {
				IconPatterns.class.getClassLoader();
				String md5name = icon.toLowerCase()+".png";
				// A relative resource name is resolved in IconPatterns' package, so the file must
				// sit beside that class.
				InputStream is=IconPatterns.class.getResourceAsStream(md5name);
				
				if (is != null) {
					d = Drawable.createFromStream(is, null);
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					IconCacheEntry ice = new IconCacheEntry(icon.toLowerCase(),d);
					// -index-1 recovers the insertion point from the failed search, which keeps
					// iconCache sorted.
					iconCache.add(-index-1, ice);
					d = ice.getDrawable();
					pi.icon = d;
					// Icons from this source always get the bottom-centre anchor, overriding any
					// icon_center tag.
					pi.clickable = false;
				} else {
					// Look the icon up in the app's drawable resources
					int res_id = this.getContext().getResources().getIdentifier("drawable/"+icon,"drawable",this.getContext().getPackageName());
					if (res_id > 0) {
						d = this.getContext().getResources().getDrawable(res_id);
						IconCacheEntry ice = new IconCacheEntry(icon.toLowerCase(),d, iconSize);
						iconCache.add(-index-1, ice);
						d = ice.getDrawable();
						pi.icon = d;
					} else {
						// Fall back to an icon file in the outsourcing directory
						if(outsourcingDir!=null) {
							// The file name is lower-cased, and a missing file leaves the region
							// without an icon.
							File file = new File(outsourcingDir,icon.toLowerCase()+".png");
							if(file.exists()) {
								Bitmap bt = BitmapFactory.decodeFile(file.toString());
								d = new BitmapDrawable(getResources(),bt);
								IconCacheEntry ice = new IconCacheEntry(icon.toLowerCase(), d, iconSize);
								iconCache.add(-index-1,ice);
								d=ice.getDrawable();
								pi.icon=d;
							}

						}
					}
				}

			}
		}

		// Searches with a probe style that carries only the name. An unknown name creates a
		// default-looking style under that name, so later regions with the same name share it.
		PolygonItem.LabelStyle s = new PolygonItem.LabelStyle();
		s.text = renderKey;
		int index = Collections.binarySearch(renderList, s);
		if (index < 0) {
			s = this.createRenderStyle(renderKey);
			renderList.add(-index-1, s);
		} else {
			s = renderList.get(index);
		}
		
		pi.setStyle(s);
		pi.setPoints(ptList);
		return pi;
	}

	/**
	 * Builds a style from one <render> element. Alphas given as 0..1 become 0..255, stroke widths
	 * are multiplied by ScreenDensity.density, and the text size is converted from dp. Colours
	 * that are not given default to 0.
	 */
	private PolygonItem.LabelStyle readRenderStyle(XmlPullParser parser) throws XmlPullParserException, IOException {
		PolygonItem.LabelStyle style = new PolygonItem.LabelStyle();
		int textFill = 0;
		double textStrokeWidth = 0;
		double textSize = 14;
		double fillAlpha = 1;
		double strokeAlpha = 1;
		double textAlpha = 1;
		int textStroke = 0;
		double strokeWidth = 0;
		int fill = 0;
		int stroke = 0;
		for (int i=0;i<parser.getAttributeCount();i++) {
			if (parser.getAttributeName(i).equals("name")) {
				style.text = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("level")) {
				// level, max-level, text-level and text-max-level are stored in offsetX, textSize,
				// offsetY and maxSize. redrawMapItems reads the first pair as the zoom window for
				// shapes and icons, and the second pair as the window for labels.
				style.offsetX = Float.parseFloat(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("max-level")) {
				style.textSize = Float.parseFloat(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("text-level")) {
				style.offsetY = Float.parseFloat(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("text-max-level")) {
				style.maxSize = Float.parseFloat(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("text-size")) {
				textSize = Float.parseFloat(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("text-stroke-width")) {
				textStrokeWidth = Float.parseFloat(parser.getAttributeValue(i)) * ScreenDensity.density;
			} else if (parser.getAttributeName(i).equals("fill")) {
				fill = Color.parseColor(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("fill-alpha")) {
				fillAlpha = Double.parseDouble(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("stroke")) {
				stroke = Color.parseColor(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("text-fill")) {
				textFill = Color.parseColor(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("text-stroke")) {
				textStroke = Color.parseColor(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("stroke-alpha")) {
				strokeAlpha = Double.parseDouble(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("text-alpha")) {
				textAlpha = Double.parseDouble(parser.getAttributeValue(i));
			} else if (parser.getAttributeName(i).equals("stroke-width")) {
				strokeWidth = Double.parseDouble(parser.getAttributeValue(i)) * ScreenDensity.density;
			}
		}
		// Child elements of <render> are consumed and ignored, leaving the parser on its end tag.
		while (parser.next() != XmlPullParser.END_TAG) {
			if(parser.getEventType() != XmlPullParser.START_TAG)
			{
				continue;
			}
			if (parser.getName().equals("tag")) {
				parser.nextTag();
				continue;
			}
			skip(parser);
		}

        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fill);
        // Alpha is truncated after scaling: 0.5 becomes 127 and 1 becomes 255.
        fillPaint.setAlpha((int) (fillAlpha * 255));
        fillPaint.setStrokeWidth(5);
        fillPaint.setStrokeJoin(Paint.Join.MITER);

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(stroke);
        strokePaint.setAlpha((int) (strokeAlpha * 255));
        strokePaint.setStrokeWidth((float) strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.SQUARE);
        strokePaint.setStrokeJoin(Paint.Join.MITER);

		// The text size is truncated to whole dp before scaling. For example, 14.7 at density 2
		// gives (int)(14 * 2 + 0.5) = 28 px.
		int scaledTextSize = (int) ((int) textSize * this.getContext().getResources().getDisplayMetrics().density + 0.5f);

        Paint textStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textStrokePaint.setStyle(Paint.Style.STROKE);
        textStrokePaint.setTextSize(scaledTextSize);
        textStrokePaint.setColor(textStroke);
        int alpha = (int) (textAlpha * 255);
        textStrokePaint.setAlpha(alpha);
        textStrokePaint.setStrokeWidth((float) textStrokeWidth);
        textStrokePaint.setTextAlign(Paint.Align.CENTER);

        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(scaledTextSize);
        labelPaint.setColor(textFill);
        labelPaint.setAlpha(alpha);
        labelPaint.setStrokeWidth(1);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        // The FILL-style paint goes into strokePaint and the STROKE-style paint into fillPaint,
        // the same pairing createRenderStyle uses. redrawMapItems passes strokePaint then
        // fillPaint to Polygon, and fillPaint alone to Polyline.
        style.strokePaint = fillPaint;
        style.fillPaint = strokePaint;
        style.shadowPaint = textStrokePaint;
        style.borderPaint = labelPaint;
        return style;
	}

	private void readRenderTheme(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Reading a theme also discards any nodes left from an earlier OSM read.
		nodeList = new ArrayList<Node>();
		// The root must be <rendertheme>, or require throws and parseRenderTheme prints the error.
		parser.require(XmlPullParser.START_TAG, "", "rendertheme");
		while (parser.next() != XmlPullParser.END_TAG) {
			if(parser.getEventType() != XmlPullParser.START_TAG)
			{
				continue;
			}
			if (parser.getName().equals("render")) {
				PolygonItem.LabelStyle style = readRenderStyle(parser);
				// A style that compares equal to one already in the list is ignored, so the first
				// definition wins.
				int index = Collections.binarySearch(renderList, style);
				if (index < 0) {
					renderList.add(-index-1, style);
				}
			} else {
				skip(parser);
			}
		}
	}

	/**
	 * Parse errors are printed and not thrown, so styles read before the failure stay in
	 * renderList. The reader, and with it the stream, is closed in every case.
	 */
	private void parseRenderTheme(InputStream is)
	{
		InputStreamReader isr = new InputStreamReader(is);
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(isr);
			parser.nextTag();
			this.readRenderTheme(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				isr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The parser must be on a start tag, or IllegalStateException is thrown. It advances to the
	 * matching end tag by counting nesting: for <a><b/></a> starting at a, b's start makes 2, b's
	 * end makes 1 and a's end makes 0.
	 */
	public void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int nesting = 1;
		while (nesting != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				nesting--;
				break;
			case XmlPullParser.START_TAG:
				nesting++;
				break;
			}
		}
	}
	
	/**
	 * Reduces a channel by a fraction and floors it at 0. For example, 200 with scale 0.2 gives
	 * 200 - 40 = 160.
	 */
	private static int scaleChannel(int channel, double scale) {
	    return (int) Math.max(channel - scale * channel, 0);
	}

	/**
	 * Scales the red, green and blue channels by the same fraction and keeps alpha unchanged.
	 */
	public static int darkenColor(int color, double scale) {
	    int r = Color.red(color);
	    int g = Color.green(color);
	    int b = Color.blue(color);
	    int alpha = Color.alpha(color);

	    r = scaleChannel(r, scale);
	    g = scaleChannel(g, scale);
	    b = scaleChannel(b, scale);

	    return Color.argb(alpha, r, g, b);
	}
	
	/**
	 * Fallback style for render names that the theme does not define. The STROKE paint goes into
	 * fillPaint and the FILL paint into strokePaint, matching readRenderStyle's pairing.
	 */
	private PolygonItem.LabelStyle createRenderStyle(String renderKey) {
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(Color.BLUE);
        // 20 out of 255 makes these default regions nearly transparent.
        fill.setAlpha(20);
        fill.setStrokeWidth(5);
        fill.setStrokeJoin(Paint.Join.ROUND);

        Paint s = new Paint(Paint.ANTI_ALIAS_FLAG);
        s.setStyle(Paint.Style.STROKE);
        s.setColor(Color.GREEN);
        s.setAlpha(20);
        s.setStrokeWidth(5);
        s.setStrokeJoin(Paint.Join.ROUND);

		int textSize = 14;
		float text_size_unscaled = this.getContext().getResources().getDisplayMetrics().density;
		int text_size = (int) (textSize * text_size_unscaled + 0.5f);

		Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.DKGRAY);
        text.setStyle(Paint.Style.FILL);
        text.setTextSize(text_size);
        text.setTextAlign(Paint.Align.CENTER);
        text.setAlpha(255);
        text.setStrokeWidth(1);
        
		int shadow = Color.WHITE;

        Paint shadowText = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowText.setColor(shadow);
        shadowText.setTextSize(text_size);
        shadowText.setTextAlign(Paint.Align.CENTER);
        shadowText.setStyle(Paint.Style.STROKE);
        shadowText.setAlpha(255);
        shadowText.setStrokeWidth(5);
        
        text.setStrokeJoin(Paint.Join.ROUND);
        
        PolygonItem.LabelStyle regionStyle = new PolygonItem.LabelStyle();
        regionStyle.fillPaint = s;
        regionStyle.strokePaint = fill;
        regionStyle.borderPaint = text;
        regionStyle.shadowPaint = shadowText;
        regionStyle.text = renderKey;
        return regionStyle;
	}
	
	/**
	 * Builds a region from one GeoJSON feature. Properties fill the same fields as readWay's tags,
	 * LineString coordinates become the points and grow mapBoundary, and the icon and style are
	 * resolved. Icons here only come from the cache or the IconPatterns resources.
	 */
	private PolygonItem readGeoJsonFeature(JSONObject feature) throws JSONException {
		PolygonItem pi = new PolygonItem();
		List<GeoPoint> ptList = new ArrayList<GeoPoint>();
		pi.name = "";
		// getJSONObject throws JSONException when "properties" is missing, which ends
		// readGeoJson's feature loop.
		JSONObject props = feature.getJSONObject("properties");
		String icon = null;
		String renderKey = "default";

		if (props != null) {
			if (!props.isNull("id")) {
				pi.key = props.getString("id");
			}
			if(!props.isNull("label")) {
				pi.name = props.getString("label");
			}
			if(!props.isNull("chinese_t")) {
				pi.title = props.getString("chinese_t");
			}
			if(!props.isNull("chinese_s")) {
				pi.snippet = props.getString("chinese_s");
			}
			if(!props.isNull("english")) {
				pi.tag = props.getString("english");
			}
			if(!props.isNull("japanese")) {
				pi.url = props.getString("japanese");
			}
			if(!props.isNull("order")) {
				pi.sequence = props.getInt("order");
			}
			if(!props.isNull("type")) {
				pi.type = props.getString("type");
			}
			if(!props.isNull("subtype")) {
				pi.color = props.getString("subtype");
			}
			if(!props.isNull("icon_sails")) {
				icon = props.getString("icon_sails");
			}
			if(!props.isNull("title")) {
				pi.label = props.getString("title");
			}
			if(!props.isNull("3d_height")) {
				pi.hint = props.getString("3d_height");
			}
			if(!props.isNull("panorama")) {
				pi.group = props.getString("panorama");
			}
			if(!props.isNull("angle")) {
				pi.scale = props.getDouble("angle");
			}
			if(!props.isNull("stack")) {
				// Numeric properties here are read as strings and parsed, so both 3 and "3" are
				// accepted.
				pi.zOrder = Integer.parseInt(props.getString("stack"));
			}
			if(!props.isNull("level")) {
				pi.level = Integer.parseInt(props.getString("level"));
			}
			if(!props.isNull("show_label")) {
				pi.selected = Boolean.parseBoolean(props.getString("show_label"));
			}
			if(!props.isNull("show_region")) {
				pi.enabled = Boolean.parseBoolean(props.getString("show_region"));
			}
			if(!props.isNull("navi")) {
				pi.filled = Boolean.parseBoolean(props.getString("navi"));
			}
			if(!props.isNull("errordistance")) {
				pi.area = Double.parseDouble(props.getString("errordistance"));
			}
			if(!props.isNull("trilateration")) {
				pi.editable = Boolean.parseBoolean(props.getString("trilateration"));
			}
			if(!props.isNull("render")) {
				renderKey = props.getString("render");
			}
			if(!props.isNull("panorama")) {
				pi.group = props.getString("panorama");
			}
			if(!props.isNull("angle")) {
				pi.scale = Double.parseDouble(props.getString("angle"));
			}
			if(!props.isNull("goto")) {
				String res = props.getString("goto");
				res = res.replaceAll("\\s","");
				String[] array = res.split(",");

				for (String index : array)
				{
					index = index.replace(" ", "");
				    // Unlike readWay, a non-integer goto entry throws NumberFormatException here.
				    pi.indices.add(Integer.parseInt(index));
				}
			}
		}

		JSONObject geom = feature.getJSONObject("geometry");
		// Only LineString geometry contributes points; any other type yields a region with no
		// points.
		if (geom != null && geom.get("type") != null && geom.getString("type").equals("LineString")) {
			JSONArray coords = geom.getJSONArray("coordinates");
			if (coords != null) {
				for (int i=0; i<coords.length(); i++) {
					JSONArray pt = coords.getJSONArray(i);
					// Coordinates are in GeoJSON's [longitude, latitude] order. Positions with an
					// altitude or any length other than 2 are skipped.
					if (pt != null && pt.length() == 2) {
						double longitude = pt.getDouble(0);
						double latitude = pt.getDouble(1);

						if (this.mapBoundary != null) {
					    	double minLat = this.mapBoundary.minLatitude, maxLat = this.mapBoundary.maxLatitude;
					    	double minLon = this.mapBoundary.minLongitude, maxLon = this.mapBoundary.maxLongitude;
					        if (latitude < minLat) minLat = latitude;
					        if (latitude > maxLat) maxLat = latitude;
					        if (longitude < minLon) minLon = longitude;
					        if (longitude > maxLon) maxLon = longitude;
					        this.mapBoundary = new BoundingBox(minLat, minLon, maxLat, maxLon);
					    } else {
					        this.mapBoundary = new BoundingBox(latitude, longitude, latitude, longitude);
					    }
					    
						ptList.add(new GeoPoint(latitude, longitude));
					}
				}
			}
		}
		
		// Icons come only from the cache or the IconPatterns resources, and the clickable field is
		// left as the properties set it.
		if (icon != null) {
			int index = Collections.binarySearch(iconCache, new IconCacheEntry(icon.toLowerCase(),null));
			Drawable d;
			if (index>=0) {
				d = iconCache.get(index).getDrawable();
				pi.icon = d;
			} else {
				IconPatterns.class.getClassLoader();
				String md5name = icon.toLowerCase()+".png";
				InputStream is=IconPatterns.class.getResourceAsStream(md5name);
				
				if (is != null) {
					d = Drawable.createFromStream(is, null);
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					IconCacheEntry ice = new IconCacheEntry(icon.toLowerCase(),d);
					iconCache.add(-index-1, ice);
					d = ice.getDrawable();
					pi.icon = d;
				}
			}
		}

		PolygonItem.LabelStyle s = new PolygonItem.LabelStyle();
		s.text = renderKey;
		int index = Collections.binarySearch(renderList, s);
		if (index < 0) {
			s = this.createRenderStyle(renderKey);
			renderList.add(-index-1, s);
		} else {
			s = renderList.get(index);
		}
		
		pi.setStyle(s);
		pi.setPoints(ptList);
		return pi;
	}
	
	/**
	 * While true, parsed OSM files no longer reset or refit mapBoundary, and redrawMapItems also
	 * draws baseRegionList.
	 */
	protected boolean isBaseMapLoaded = false;
	
	/**
	 * Reads the whole stream into a buffer sized by available(), decodes it as UTF-8 and adds one
	 * region per feature. Any failure is printed and ends the read; regions added before it
	 * remain.
	 */
	private void readGeoJson(InputStream is)
	{
		// Resets the zoom level that redrawMapItems compares against, so the next call rebuilds
		// the items unless the integer zoom is 0.
		lastZoomLevel=0;
		String json = null;
		try {
			 
		    int size = is.available();
		    byte[] buffer = new byte[size];
		    is.read(buffer);
		    is.close();
		    json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
		    ex.printStackTrace();
		    return;
		}
		
		JSONObject jobj = null;
		try {
			jobj = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		try {
			JSONArray features = jobj.getJSONArray("features");
			if (features == null) return;
			for (int j=0; j<features.length(); j++) {
				PolygonItem pi = this.readGeoJsonFeature(features.getJSONObject(j));
				addRegion(pi);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Parses an OSM XML stream into regionList. Errors are printed and the stream is always
	 * closed. On success, and when no base map is loaded, the view is fitted to the new boundary.
	 */
	private void readOsmStream(InputStream is)
	{

		lastZoomLevel=0;
		// Without a base map, each file starts a fresh boundary. With one, new points extend the
		// base map's boundary.
		if(!isBaseMapLoaded) this.mapBoundary = null;
		InputStreamReader isr = new InputStreamReader(is);
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(isr);
			parser.nextTag();
			this.readOsm(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} finally {
			try {
				isr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Skipped when a base map is loaded, and also on a parse error, because of the early
		// returns.
		if(!isBaseMapLoaded) this.autoSetMapZoomAndView();
	}

	/**
	 * Loads a file as the base layer. The theme is read first so regions can find their styles,
	 * then the map is parsed and moved to baseRegionList. Files whose names contain ".json" are
	 * read as GeoJSON, anything else as OSM XML. Nothing is redrawn here.
	 */
	public void loadBaseMap(File file, File renderFile) {
		try {
			// Clearing also removes the default style. readWay and readGeoJsonFeature recreate
			// "default" when a region needs it.
			this.renderList.clear();
			if (renderFile != null) {
				this.parseRenderTheme(new FileInputStream(renderFile));
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		try {
			this.regionList.clear();
			InputStream is = new FileInputStream(file);
			if (file.getName().contains(".json")) {
				this.readGeoJson(is);
			} else {
				this.readOsmStream(is);
			}
			// Hands the parsed list to the base layer and starts an empty regionList, so later
			// setMapFile calls add regions on top of it.
			this.baseRegionList = this.regionList;
			this.regionList = new ArrayList<PolygonItem>();
			this.isBaseMapLoaded = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the render theme and the region layer, keeps any base map, and redraws. The theme
	 * is read first so regions resolve to its styles.
	 */
	public void setMapAndRenderFile(File file, File renderFile) {
		try {
			this.renderList.clear();
			if (renderFile != null) {
				this.parseRenderTheme(new FileInputStream(renderFile));
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		try {
			this.regionList.clear();
			InputStream is = new FileInputStream(file);
			if (file.getName().contains(".json")) {
				this.readGeoJson(is);
			} else {
				this.readOsmStream(is);
			}
			this.redrawMapItems();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Re-notifies the callback so listeners can realign with an already rotated map after the
		// reload.
		if (this.rotationAngle != 0) {
			if (this.viewChangedCallback != null) this.viewChangedCallback.OnRotationAngleChanged();
		}
	}
	
	/**
	 * Keeps the current render styles; only regionList is replaced and redrawn.
	 */
	public void setMapFile(File file) {
		try {
			this.regionList.clear();
			InputStream is = new FileInputStream(file);
			if (file.getName().contains(".json")) {
				this.readGeoJson(is);
			} else {
				this.readOsmStream(is);
			}
			this.redrawMapItems();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as the File version, but reads raw resources, always as OSM XML, after clearMap has
	 * emptied the regions and styles.
	 */
	public void setMapAndRenderFile(int mapResId, int renderFileId) {
		this.clearMap();
		this.parseRenderTheme(
				this.getContext().getResources().openRawResource(renderFileId)
		);
		this.readOsmStream(
				this.getContext().getResources().openRawResource(mapResId)
		);
        this.redrawMapItems();
		if (this.rotationAngle != 0 && this.viewChangedCallback != null) this.viewChangedCallback.OnRotationAngleChanged();
	}

	private long downTime;
	
	/**
	 * Skipped until the view has a size. Overlays are redrawn before invalidating so the next
	 * onDraw shows them.
	 */
	public void redraw() {
		if(getWidth()<=0 ||getHeight()<=0) return;
		overlayController.redrawOverlays();
		invalidateOnUiThread();
	}
	
	/**
	 * Rebuilds every shape, label and marker for the current zoom. Base shapes are added before
	 * region shapes, and labels before icons, in the order of each list.
	 */
	public void redrawMapItems() {
		int zl = (int)this.getMapViewPosition().getZoomLevel();
		// Only changes to the integer zoom trigger a rebuild. For example, 15.2 to 15.8 does
		// nothing, while 15.8 to 16.1 rebuilds.
		if (zl-lastZoomLevel==0) return;
		else lastZoomLevel=zl;
		shapeItems.clear();
        // A shape or icon is drawn only when its style's offsetX is no higher than the zoom and
        // its textSize is no lower, and, for shapes, when enabled is set. For example, a window of
        // 16..19 hides the item at zoom 15.5.
        if (isBaseMapLoaded) {
        	//Draw Basemap on background
        	for (PolygonItem pi : baseRegionList) {
        		//Check Zoom Level to Remove Item
        		if(pi.getStyle().offsetX > this.getMapViewPosition().getZoomLevel()) continue;
        		if(pi.getStyle().textSize < this.getMapViewPosition().getZoomLevel()) continue;
        		if(!pi.enabled) continue;
        		
        		// Each region becomes a single chain. isClosed decides whether it is drawn as a
        		// filled polygon or an open polyline.
        		PolygonalChain pc = new PolygonalChain(pi.getPoints());
        		List<PolygonalChain> pcList = new ArrayList<PolygonalChain>();
        		pcList.add(pc);
                if (pi.isClosed()) {
                	// The style's paints are copied so that masking one base item does not change
                	// the shared style used by other items.
                	Paint strokePaint = new Paint(pi.getStyle().strokePaint);
                	Paint fillPaint = new Paint(pi.getStyle().fillPaint);
                	// The base-map mask darkens colours by 20% and divides alpha by 3, so regions
                	// on the base map stay visible but faded.
                	if(baseMapMaskEnabled) {
	                	strokePaint.setColor(darkenColor(strokePaint.getColor(), 0.2));
	                	fillPaint.setColor(darkenColor(fillPaint.getColor(), 0.2));
	                	strokePaint.setAlpha(strokePaint.getAlpha()/3);
	                	fillPaint.setAlpha(fillPaint.getAlpha()/3);
                	}
                    Polygon p = new Polygon(
                    		pcList, strokePaint, fillPaint
                    );
                    shapeItems.add(p);
                }
                else {
                	// Open lines use fillPaint, which holds the style's STROKE-style paint.
                	Paint strokePaint = new Paint(pi.getStyle().fillPaint);
                	if(baseMapMaskEnabled) {
                		strokePaint.setColor(darkenColor(strokePaint.getColor(), 0.2));
                		strokePaint.setAlpha(strokePaint.getAlpha()/3);
                	}
	                Polyline p = new Polyline(pc, strokePaint);
	                shapeItems.add(p);
                }
        	}
        }
        
    	//Draw ShapeItems
        for(PolygonItem pi : regionList){
    		//Check Zoom Level to Remove Item
    		if(pi.getStyle().offsetX > this.getMapViewPosition().getZoomLevel()) continue;
    		if(pi.getStyle().textSize < this.getMapViewPosition().getZoomLevel()) continue;
    		if(!pi.enabled) continue;
    		
    		PolygonalChain pc = new PolygonalChain(pi.getPoints());
    		List<PolygonalChain> pcList = new ArrayList<PolygonalChain>();
    		pcList.add(pc);

        	// Region shapes use the style's paints directly, with no copy and no masking.
        	if (pi.isClosed()) {
                Polygon p = new Polygon(
                		pcList, pi.getStyle().strokePaint, pi.getStyle().fillPaint
                );
                
                shapeItems.add(p);
        	}
        	else {
                Polyline p = new Polyline(pc, pi.getStyle().fillPaint);
                shapeItems.add(p);
        	}
        }

        
        //Draw Text
		textOverlay.getOverlayItems().clear();
		//Draw Regional Label
        
        for(PolygonItem pi : regionList){
    		//Check Zoom Level to Remove Item
    		if(pi.getStyle().offsetY > this.getMapViewPosition().getZoomLevel()) continue;
    		// Labels use their own zoom window, offsetY to maxSize, and need selected set and a
    		// non-empty name.
    		if(pi.getStyle().maxSize < this.getMapViewPosition().getZoomLevel()) continue;
    		if(!pi.selected) continue;
			if(pi.name == null || pi.name.length()==0) continue;
    		// Each label sits at the point given by the region's getLatitude and getLongitude,
    		// drawn with the style's borderPaint and its shadowPaint.
    		TextOverlay to = new TextOverlay(new GeoPoint(pi.getLatitude(),pi.getLongitude()),pi.name, pi.getStyle().borderPaint, pi.getStyle().shadowPaint);
			textOverlay.getOverlayItems().add(to);
        }

		// Icons share the shape zoom window, offsetX to textSize, but ignore enabled, so a hidden
		// region can still show its icon.
		for(PolygonItem pi : regionList){
    		if(pi.icon == null) continue;
    		//Check Zoom Level to Remove Item
    		if(pi.getStyle().offsetX > this.getMapViewPosition().getZoomLevel()) continue;
    		if(pi.getStyle().textSize < this.getMapViewPosition().getZoomLevel()) continue;
    		Marker m;
    		// clickable picks the marker anchor: false anchors the icon's bottom centre at the
    		// point, true centres it on the point.
    		if(!pi.clickable) {
    			m = new Marker(new GeoPoint(pi.getLatitude(),pi.getLongitude()),Marker.boundCenterBottom(pi.icon));
    		}
    		else {
    			m = new Marker(new GeoPoint(pi.getLatitude(),pi.getLongitude()),Marker.boundCenter(pi.icon));
    		}
			textOverlay.getOverlayItems().add(m);
        }
		// Base-map labels and icons go after the region ones in textOverlay. Label paints are
		// copied here.
		if (isBaseMapLoaded) {
			for(PolygonItem pi : baseRegionList) {
	    		if(pi.getStyle().offsetY > this.getMapViewPosition().getZoomLevel()) continue;
	    		if(pi.getStyle().maxSize < this.getMapViewPosition().getZoomLevel()) continue;
	    		if(!pi.selected) continue;
				if(pi.name == null || pi.name.length()==0) continue;
    			Paint strokePaint = new Paint(pi.getStyle().borderPaint);
            	Paint fillPaint = new Paint(pi.getStyle().shadowPaint);
	    		TextOverlay to = new TextOverlay(new GeoPoint(pi.getLatitude(),pi.getLongitude()),pi.name, 
	    				strokePaint, fillPaint
	    		);
				textOverlay.getOverlayItems().add(to);
			}
			for(PolygonItem pi : baseRegionList){
	    		if(pi.icon == null) continue;
	    		//Check Zoom Level to Remove Item
	    		if(pi.getStyle().offsetX > this.getMapViewPosition().getZoomLevel()) continue;
	    		if(pi.getStyle().textSize < this.getMapViewPosition().getZoomLevel()) continue;
	    		Marker m;
	    		if(!pi.clickable) {
	    			m = new Marker(new GeoPoint(pi.getLatitude(),pi.getLongitude()),Marker.boundCenterBottom(pi.icon));
		    		// With the mask on, base-map icons get transparency 128.
		    		if(this.baseMapMaskEnabled){
		    			m.setTransparency(128);
		    		}
	    		}
	    		else {
	    			m = new Marker(new GeoPoint(pi.getLatitude(),pi.getLongitude()),Marker.boundCenter(pi.icon));
		    		if(this.baseMapMaskEnabled){
		    			m.setTransparency(128);
		    		}
	    		}
				textOverlay.getOverlayItems().add(m);
	        }
		}
		// Pushes the rebuilt lists to the overlays and invalidates the view.
		this.redraw();
	}

	 private Paint textPaint;

	/**
	 * Read on every rebuild in redrawMapItems, so a change takes effect at the next integer zoom
	 * change.
	 */
	protected boolean baseMapMaskEnabled = true;
	/**
	 * Integer zoom at the last rebuild. Readers set it to 0 and clearMap sets it to -1 to force a
	 * rebuild.
	 */
	int lastZoomLevel = 0;
	ZoomAnimator zoomHandler = new ZoomAnimator(this);
	/**
	 * Clamps the target to the zoom controls' range. zoomTo clamps again, using the controls' own
	 * limits.
	 */
	public void setAnimationToZoom(float targetZoom) {
		if (targetZoom>this.getZoomLevelMax()) targetZoom = this.getZoomLevelMax();
		else if (targetZoom<this.getMapZoomControls().getZoomLevelMin()) targetZoom = this.getMapZoomControls().getZoomLevelMin();
		this.zoomHandler.zoomTo(targetZoom);
	}
	/**
	 * Animates the zoom by posting one message at a time to itself. It holds the view only weakly,
	 * so a discarded view is not kept alive, and a message that finds the view gone does nothing.
	 */
	public static class ZoomAnimator extends Handler{

		/**
		 * Milliseconds between animation frames.
		 */
		public int frameDelay = 10;
		private float targetZoom;
		private WeakReference<MapView> viewRef;
		public ZoomAnimator(MapView view){
			viewRef = new WeakReference<MapView>(view);
		};
		public float getTargetZoom() {
			return targetZoom;
		}
		@Override
		public void handleMessage(Message msg) {
			if(viewRef.get()==null) return;
			MapView mv = viewRef.get();
			// Clearing zoomAnimating from outside stops the animation at its next frame.
			if(!MapView.isZoomAnimating(mv)) return;
			// The step is 7% of the remaining distance, capped at 0.05. Going from 15 to 16 gives
			// 0.07, capped to 0.05, and the zoom then changes by log2(1.05), about 0.07 levels.
			float levelShift = (targetZoom - mv.getMapViewPosition().getZoomLevel())*0.07f;
			if(levelShift>0.05f) levelShift = 0.05f;
			if(levelShift<-0.05f) levelShift = -0.05f;
			
			float z = (float) ((Math.log(1+levelShift))/(Math.log(2)));
			
			// Once the uncapped step is under 0.002, meaning less than about 0.029 levels remain,
			// the zoom snaps to the target and the animation ends.
			if(Math.abs(levelShift)<0.002f) {
				MapView.setZoomAnimating(mv, false);
				mv.getMapViewPosition().setZoomLevel(targetZoom);
				mv.redraw();
				return;
			}
			mv.getMapViewPosition().setZoomLevel(mv.getMapViewPosition().getZoomLevel() + z);
			mv.redraw();
			scheduleFrame(frameDelay);
		}
		
		/**
		 * Clamps the target to the zoom controls' range. When it already equals the current zoom,
		 * it fires zoomFinishCallback and schedules nothing; otherwise it marks the view as
		 * animating and starts the frames.
		 */
		public void zoomTo(float targetZoom){
			if(viewRef.get()!=null){
				float maxZoomLevelLocal = viewRef.get().getMapZoomControls().getZoomLevelMax();
				float minZoomLevelLocal = viewRef.get().getMapZoomControls().getZoomLevelMin();
				if(targetZoom > maxZoomLevelLocal) targetZoom = maxZoomLevelLocal;
				if(targetZoom < minZoomLevelLocal) targetZoom = minZoomLevelLocal;
				if(targetZoom == viewRef.get().getMapViewPosition().getZoomLevel()) {
					this.targetZoom = targetZoom;
					
					if (viewRef.get().zoomFinishCallback != null) {
						viewRef.get().zoomFinishCallback.onZoomFinish();
					}
					return;
				}
				MapView.setZoomAnimating(viewRef.get(), true);
				this.targetZoom = targetZoom;
			}
			scheduleFrame(0);
		}
		
		/**
		 * Removing pending frames first keeps at most one frame queued, so repeated zoomTo calls
		 * do not speed up the animation.
		 */
		public void scheduleFrame(long delay) {
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delay);
		}
	}
	public interface ZoomFinishCallback {
		public void onZoomFinish();
	}
	
	/**
	 * Animates the map centre for setAnimationMoveMapTo. A manual pan stops it.
	 */
	private MoveAnimator moveHandler = new MoveAnimator(this);
	public void setAnimationMoveMapTo(GeoPoint targetPoint) {
		moveHandler.moveTo(targetPoint);
	}

	public void stopAnimation() {
		moveHandler.stopMove();
	}

	/**
	 * Moves the centre towards a target by exponential easing: each 10 ms frame keeps the easing
	 * fraction of the old centre and adds the rest from the target.
	 */
	public static class MoveAnimator extends Handler {

		static final int MODE_MEDIUM = 0;
		static final int MODE_FAST = 1;
		static final int MODE_SLOW = 2;
		private GeoPoint target;
		private WeakReference<MapView> viewRef;
		public boolean animating = false;
		int step = 0;
		private int mode = MODE_MEDIUM;
		/**
		 * Replaced by selectEasing on every move. moveTo uses MODE_FAST, which is 0.90.
		 */
		private double easing = 0.90;
		private double startDistance = 0;
		
		public MoveAnimator(MapView view) {
			viewRef = new WeakReference<MapView>(view);
		}
		
		public void startMove(){
			animating = true;
			this.scheduleFrame(0);
		}
		
		public void stopMove() {
			animating = false;
		}
		@Override
		public void handleMessage(Message msg) {
			MapView localView = viewRef.get();
			if(!animating||localView == null) return;
			GeoPoint newCenter = localView.getMapViewPosition().getCenter();
			
			// With easing 0.9, each frame closes 10% of the remaining gap in both latitude and
			// longitude.
			newCenter = new GeoPoint(newCenter.latitude*easing+target.latitude*(1-easing),
						newCenter.longitude*easing+target.longitude*(1-easing));
			localView.getMapViewPosition().setCenter(newCenter);
			animating = true;
			double newDistance =
					Math.pow(newCenter.latitude - target.latitude,2) 
				+	Math.pow(newCenter.longitude - target.longitude,2);
			// Stops once the squared distance drops below one millionth of the start, so the
			// distance is under 0.1% of it. At easing 0.9 that takes 66 frames, since 0.81^66 <
			// 1e-6, which is about 660 ms at 10 ms per frame.
			if(newDistance/startDistance<0.000001){
				animating = false;
				localView.getMapViewPosition().setCenter(target);
			} else {
				scheduleFrame(10);
			}
		}
		
		/**
		 * An unknown mode leaves the previous easing unchanged.
		 */
		private void selectEasing(int mode){
			switch(mode){
			case MODE_MEDIUM:
				easing = 0.950;
				return;
			case MODE_FAST:
				easing = 0.900;
				return;
			case MODE_SLOW:
				easing = 0.990;
				return;
			}
		}
		
		public void scheduleFrame(long delay) {
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delay);
		}
		
		/**
		 * Measures the squared start distance from the current centre. A zero distance means the
		 * map is already there, so no animation starts.
		 */
		public void moveTo(GeoPoint targetPoint){
			if(viewRef.get()!=null){
				GeoPoint currentPoint = viewRef.get().getMapViewPosition().getCenter();
				startDistance = 
						Math.pow(currentPoint.latitude - targetPoint.latitude,2) 
					+	Math.pow(currentPoint.longitude - targetPoint.longitude,2);
			}
			if (startDistance == 0) {
				return;
			}
			target = new GeoPoint(targetPoint.latitude, targetPoint.longitude);
			step = 0;
			selectEasing(MODE_FAST);
			this.startMove();
		}
		
		/**
		 * Same as moveTo, with the easing chosen by one of the MODE_ constants.
		 */
		public void moveToWithEasing(GeoPoint targetPoint, int easingConst){
			if(viewRef.get()!=null){
				GeoPoint currentPoint = viewRef.get().getMapViewPosition().getCenter();
				startDistance = 
						Math.pow(currentPoint.latitude - targetPoint.latitude,2) 
					+	Math.pow(currentPoint.longitude - targetPoint.longitude,2);
			}
			if (startDistance == 0) {
				return;
			}
			target = new GeoPoint(targetPoint.latitude, targetPoint.longitude);
			step = 0;
			selectEasing(easingConst);
			this.startMove();
		}
	}

	/**
	 * Animates the rotation for setAnimatingToRotationAngle. onTouchEvent and setRotationAngle
	 * cancel it by clearing its rotating flag.
	 */
	RotationAnimator rotateHandler = new RotationAnimator(this);
	/**
	 * Unwinds the current angle by 360 degrees so the animation takes the short way. For example,
	 * from 170 to -170 the current angle becomes -190, and the map turns 20 degrees instead of
	 * 340.
	 */
	public void setAnimatingToRotationAngle(float angle) {
		if(rotationAngle-angle>180){
			rotationAngle-=360;
		} else if(rotationAngle-angle<-180){
			rotationAngle+=360;
		}
		rotateHandler.setTargetAngle(angle);
	}
	/**
	 * Eases rotationAngle 10% of the way to the target every frame, posting each step to the
	 * overlay controller and the ViewChangedCallback.
	 */
	public static class RotationAnimator extends Handler {
		private WeakReference<MapView> viewRef;
		private float targetAngle = 0;
		public int frameDelay = 10;
		public boolean rotating = false;
		public RotationAnimator(MapView view){
			// Runs while MapView's own fields are being initialized. The frame it schedules finds
			// rotating false and does nothing.
			MapView.setRotationAnimating(view, true);
			viewRef = new WeakReference<MapView>(view);
			scheduleFrame(0);
		};
		public void setTargetAngle(float angle){
			targetAngle = angle;
			rotating = true;
			this.scheduleFrame(0);
		}
		@Override
		public void handleMessage(Message msg) {
			if(!rotating) return;
			if(viewRef.get()==null) return;
			MapView mv = viewRef.get();
			// Each frame moves 10% of the remaining angle. From 0 towards 90 the steps are 9, then
			// 17.1, then 24.39, and so on.
			float next = (MapView.getRotationField(mv)*0.9f) + targetAngle * 0.1f;
			MapView.setRotationField(mv, next);
			mv.getOverlayController().postRotate(MapView.getRotationField(mv));
			if(MapView.getViewChangedCallback(mv)!=null) MapView.getViewChangedCallback(mv).OnRotationAngleChanged();
			// Within 0.2 degrees, the angle snaps to the target and the animation ends. That final
			// step posts the rotation but does not redraw or notify the callback.
			if(Math.abs(MapView.getRotationField(mv)-targetAngle)<0.2){
				MapView.setRotationField(mv, targetAngle);
				mv.getOverlayController().postRotate(MapView.getRotationField(mv));
				rotating = false;
				return;
			}
			// The next frame is queued before redrawing, so frame timing does not include the
			// redraw.
			scheduleFrame(frameDelay);
			mv.redraw();
		}
		public void scheduleFrame(long delay) {
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delay);
		}
	}
	
	/**
	 * Static accessors that the animator classes use to read and write the view's private
	 * rotation, zoom and tap state.
	 */
	public static ViewChangedCallback getViewChangedCallback(MapView mv) {
		return mv.viewChangedCallback;
	}
	public static float getRotationField(MapView mv) {
		return mv.rotationAngle;
	}
	public static float setRotationField(MapView mv, float angle) {
		return mv.rotationAngle=angle;
	}
	public static boolean setZoomAnimating(MapView view, boolean b) {
		return view.zoomAnimating = b;
	}
	public static boolean isZoomAnimating(MapView view) {
		return view.zoomAnimating;
	}
	public static boolean setRotationAnimating(MapView view, boolean b) {
		return view.rotationAnimating = b;
	}
	public static int setTapCount(MapView view, int t) {
		return view.tapCount = t;
	}
	public static int getTapCount(MapView view) {
		return view.tapCount;
	}
	/**
	 * Sizes for icons: 24 dp by default, or an explicit dp value.
	 */
	public static Drawable scaleIconDefault(MapView view, Drawable srcDrawable) {
		return view.scaleIcon24dp(srcDrawable);
	}
	public static Drawable scaleIconSized(MapView view, Drawable srcDrawable, int size) {
		return view.scaleIconToDp(srcDrawable, size);
	}
	
	/**
	 * The drawable must be a BitmapDrawable, or the cast throws ClassCastException. The icon is
	 * scaled to a square, so non-square icons are stretched.
	 */
	private Drawable scaleIcon24dp(Drawable srcDrawable) {
		float text_size_unscaled = this.getContext().getResources().getDisplayMetrics().density;
		int text_size = (int) (24 * text_size_unscaled + 0.5f);
		Bitmap b1 = ((BitmapDrawable) srcDrawable).getBitmap();  
		Bitmap b2 = Bitmap.createScaledBitmap(b1, text_size, text_size, true);
		return new BitmapDrawable(getResources(), b2);
	}
	private Drawable scaleIconToDp(Drawable srcDrawable, int dp) {
		float text_size_unscaled = this.getContext().getResources().getDisplayMetrics().density;
		int text_size = (int) (dp * text_size_unscaled + 0.5f);
		Bitmap b1 = ((BitmapDrawable) srcDrawable).getBitmap();  
		Bitmap b2 = Bitmap.createScaledBitmap(b1, text_size, text_size, true);
		return new BitmapDrawable(getResources(), b2);
	}

	/**
	 * Sorted by lower-case name through IconCacheEntry ordering, with insertions at binary-search
	 * insertion points.
	 */
	private List<IconCacheEntry> iconCache = new ArrayList<IconCacheEntry>();
	/**
	 * Grows as readWay and readGeoJsonFeature add points. It clamps panning, drives isInMap and is
	 * the target of autoSetMapZoomAndView.
	 */
	private BoundingBox mapBoundary;
	private ViewChangedCallback viewChangedCallback = null;

	public void setBuiltInZoomControls(boolean show) {
		this.zoomControls.setShowZoomControls(show);
	}

	public void setViewChangedCallback(ViewChangedCallback viewChangedCallback) {
		this.viewChangedCallback = viewChangedCallback;
	}

	/**
	 * Clamps latitude and longitude separately to the boundary. For example, with latitude bounds
	 * 25.0..25.1, a point at 25.2 comes back at 25.1 with its longitude clamped on its own.
	 */
	public GeoPoint withInMapBoundary(GeoPoint p) {
    	if(this.mapBoundary == null) return p;
    	double lon = p.longitude, lat = p.latitude;
    	if(lat < this.mapBoundary.minLatitude) lat = this.mapBoundary.minLatitude;
    	if(lat > this.mapBoundary.maxLatitude) lat = this.mapBoundary.maxLatitude;
    	if(lon < this.mapBoundary.minLongitude) lon = this.mapBoundary.minLongitude;
    	if(lon > this.mapBoundary.maxLongitude) lon = this.mapBoundary.maxLongitude;
    	p =new GeoPoint(lat, lon);
		return p;
	}
	
	/**
	 * Like autoSetMapZoomAndView, but it steps in whole levels, subtracts a full level for the
	 * minimum, and neither recentres nor changes the current zoom.
	 */
	private void fitZoomToBoundary() {
		if (mapBoundary == null) return;
		if (getWidth() == 0 || getHeight() == 0) return;
		float best_zoom;
		
		for (best_zoom=21; best_zoom >= 0; best_zoom--) {
			BoundingBox box = getMapViewPosition().getBoundingBox(best_zoom);
			if (mapBoundary.minLatitude > box.minLatitude
			 && mapBoundary.maxLatitude < box.maxLatitude 
			 && mapBoundary.minLongitude > box.minLongitude
			 && mapBoundary.maxLongitude < box.maxLongitude) {
				 break;
			}
		}
		best_zoom-=1.0;
		if (best_zoom < 0) best_zoom=0;
		
		this.getMapZoomControls().setZoomLevelMin(best_zoom);
	}
	
	public boolean isDetached() {
		return detached;
	}
	
	/**
	 * Normalizes the angle to -180..180, cancels any rotation animation, then pushes the angle to
	 * the overlay controller, redraws and notifies the callback.
	 */
	public void setRotationAngle(float rot) {
        double radAngle = Math.atan2(
	             Math.sin(Math.toRadians(rot)),
	             Math.cos(Math.toRadians(rot))
        );
        this.rotationAngle = (float) Math.toDegrees(radAngle);
        this.rotateHandler.rotating = false;
		getOverlayController().postRotate(this.rotationAngle);
		redraw();
		if(this.viewChangedCallback != null) this.viewChangedCallback.OnRotationAngleChanged();
	}

	/**
	 * Notified on every rotation change: each pinch rotation step with the callback set, each
	 * animation frame, setRotationAngle, and map reloads while the map is rotated.
	 */
	public interface ViewChangedCallback {
		public void OnRotationAngleChanged();
	}

}
