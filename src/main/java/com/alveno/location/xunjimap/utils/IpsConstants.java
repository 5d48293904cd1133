/*
 * Gathers the numeric thresholds, page-state and direction codes, floor-change kinds, mode numbers
 * and localized prompt texts that navigation code compares against. Numbers and literal strings
 * are compile-time constants, inlined where they are used, so reading them never initializes this
 * class. The NAV_ prompt strings are not constants: they are loaded from Android string resources
 * through XJLocationSDK.context when the class first initializes. That context must already be set
 * by then, or the call on null makes class initialization fail.
 */
package com.alveno.location.xunjimap.utils;

import com.alveno.location.R;
import com.alveno.location.xunjimap.XJLocationSDK;

public class IpsConstants {

    /**
     * NAV_ACCURACY_FIRST is half of NAV_ACCURACY (3 against 6); which one applies is not decided
     * in this class.
     */
    public static final double NAV_ACCURACY_FIRST = 3;
    public static final double NAV_ACCURACY = 6;
    /**
     * The arrival radius depends on the positioning source: 6 for beacons, 15 for GPS and 2 for
     * simulation.
     */
    public static final double REACH_REAL_BLE_DISTANCE = 6;//单位：m
    public static final double REACH_REAL_GPS_DISTANCE = 15;//单位：m
    public static final double REACH_SIMULATION_DISTANCE = 2;
    public static final double STRAIGHT_ONE_DISTANCE = 20;//直走第一次距离：20米开始
    public static final double STRAIGHT_DISTANCE = 10; //直走以后的 10米
    public static final int RETRY_COUNT = 5; //失败次数
    public static final double PACE = 1.5;
    public static final double TURN_ROUND_DISTANCE = 3; //转身判断
    public static final double SWERVE_FRONT_DISTANCE = 5;//向前偏移的距离
    public static final double SWERVE_DISTANCE = 3;//偏移的左右距离
    public static final double UPDOWN_DISTANCE = 5;//楼层切换判断
    public static final double NEAR_DESTINATION_DISTANCE = 21;
    public static final double SIMILAR_POINTS_RADIUS = 0.5;//相似点的判断

    // 定位延时隐藏对当前位置居中
    public static final int DELAY_ON_PAUSE_TO_CENTER = 5;

    public static final String ELEVATOR = "elevator";
    public static final String STAIR = "stair";
    public static final String ESCALATOR = "escalator";

    public static final String HAS_GUIDE="has_guide";

    /**
     * Page states are plain ints 0 to 6, so each new state needs an unused number and callers
     * compare by value.
     */
    public static final int NAV_STATUS_DEFAULT = 0;//缺省
    public static final int NAV_STATUS_SHOW_REGION_INFO = 1;//区域信息
    public static final int NAV_STATUS_SHOW_SEARCH_RESULT = 2;//搜索结果
    public static final int NAV_STATUS_SHOW_PRE_INFO = 3;//出发导航前的页面
    public static final int NAV_STATUS_NAVIGATING = 4;//导航中
    public static final int NAV_STATUS_NAVIGATING_PAUSE = 5;//导航中暂停
    public static final int NAV_STATUS_FINISH = 6;//导航结束

    public static final int DIRECTION_STRAIGHT = 0;//直走
    public static final int DIRECTION_LEFT = 1;//向左走
    public static final int DIRECTION_RIGHT = 2;//向右走
    public static final int DIRECTION_STRAIGHT_LEFT = 3;//直行前方向左转
    public static final int DIRECTION_STRAIGHT_RIGHT = 4;//直行前方向右转
    public static final int DIRECTION_GO_ALONG = 5;//请沿着路走
    public static final int DIRECTION_UPSTAIRS = 6;//请上楼
    public static final int DIRECTION_DOWNSTAIRS = 7;//请下楼
    public static final int DIRECTION_BEHIND_LEFT = 8; //靠左后转
    public static final int DIRECTION_BEHIND_RIGHT = 9;//靠右后转
    public static final int DIRECTION_NEAR_DESTINATION = 10;//快到目的地了

    /**
     * Floor-change codes run stair 1, elevator 2, escalator 3, which is not the order of the
     * string keys above, so match them by name rather than by position.
     */
    public static final int CHANGE_FLOOR_STAIR = 1;
    public static final int CHANGE_FLOOR_ELEVATOR = 2;
    public static final int CHANGE_FLOOR_ESCALATOR = 3;

    /**
     * Each getString runs once at class initialization, so these texts stay in the language active
     * then and do not follow a later locale change.
     */
    public static final String NAV_TURN_LEFT = XJLocationSDK.context.getString(R.string.ipsmap_go_left);
    public static final String NAV_TURN_RIGHT = XJLocationSDK.context.getString(R.string.ipsmap_go_right);
    public static final String NAV_TURN_STRAIGHT_LEFT = XJLocationSDK.context.getString(R.string.ipsmap_go_left_header);
    public static final String NAV_TURN_STRAIGHT_RIGHT = XJLocationSDK.context.getString(R.string.ipsmap_go_right_header);
    public static final String NAV_TURN_BEHIND_LEFT = XJLocationSDK.context.getString(R.string.ipsmap_go_left_back);
    public static final String NAV_TURN_BEHIND_RIGHT = XJLocationSDK.context.getString(R.string.ipsmap_go_right_back);
    public static final String NAV_TURN_ROUND = XJLocationSDK.context.getString(R.string.ipsmap_go_round);
    public static final String NAV_REACH = XJLocationSDK.context.getString(R.string.ipsmap_nav_reach);
    /**
     * NAV_REACH_SIMU reads the same resource as NAV_REACH, so both hold identical text; only
     * NAV_REACH_REAL uses a different one.
     */
    public static final String NAV_REACH_SIMU = XJLocationSDK.context.getString(R.string.ipsmap_nav_reach);
    public static final String NAV_REACH_REAL = XJLocationSDK.context.getString(R.string.ipsmap_nav_reach_real);
    public static final String NAV_GO_ALONG = XJLocationSDK.context.getString(R.string.ipsmap_go_along);
    public static final String NAV_GO_STRAIGHT = XJLocationSDK.context.getString(R.string.ipsmap_go_straight);
    public static final String NAV_GO_STRAIGHT_CONTINUE = XJLocationSDK.context.getString(R.string.ipsmap_go_stright_continue);
    public static final String NAV_PLEASE_UPSTAIRS = XJLocationSDK.context.getString(R.string.ipsmap_please_upstairs);
    public static final String NAV_PLEASE_DOWNSTAIRS = XJLocationSDK.context.getString(R.string.ipsmap_please_downstairs);

    public static final long FLOOR_PHOTO_DISPLER_TIME = 15000;
    public static final double FlOOR_PHOTO_DISPALYER_DISTANCE = 7;

    //定时报音的时间
    public static final long VOICE_TIMER_STEP = 3000;


    /**
     * Mode numbers start at 0 for simulation, so an int field left at its default value reads as
     * simulation unless it is set.
     */
    public static final int NAV_MODE_SIMULATION = 0;
    public static final int NAV_MODE_BLE_GPS = 1;
    public static final int NAV_MODE_WIFI_GPS = 2;

    //位置共享里面上传的位置信息的时间间隔
    public static final int PERIOD_UPDATE_LOCATION_SHARE = 5000;

}
