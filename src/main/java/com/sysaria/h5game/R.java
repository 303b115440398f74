package com.sysaria.h5game;

public final class R {
    public static final class anim {
        public static final int enter_anim = 2130771968;
        public static final int exit_anim = 2130771969;
        /**  动画文件  */
        public static final int rgsdk_dialog_loading_anim = 2130771970;
    }
    public static final class drawable {
        public static final int ic_launcher_background = 2130903040;
        public static final int lx_background_float = 2130903092;
        public static final int lx_background_loading = 2130903093;
        public static final int lx_background_popwindow = 2130903094;
        public static final int lx_background_shape = 2130903095;
        public static final int lx_bar = 2130903096;
        public static final int lx_btn_blue_style = 2130903097;
        public static final int lx_btn_orange_style = 2130903098;
        public static final int lx_checkbox = 2130903099;
        public static final int lx_dialog_shape = 2130903100;
        public static final int lx_edit_code = 2130903101;
        public static final int lx_edit_down = 2130903102;
        public static final int lx_edit_hide = 2130903103;
        public static final int lx_edit_id = 2130903104;
        public static final int lx_edit_phone = 2130903105;
        public static final int lx_edit_pwd = 2130903106;
        public static final int lx_edit_shape = 2130903107;
        public static final int lx_edit_user = 2130903108;
        public static final int lx_float = 2130903109;
        public static final int lx_float_article = 2130903110;
        public static final int lx_float_exit = 2130903111;
        public static final int lx_float_halfleft = 2130903112;
        public static final int lx_float_halfright = 2130903113;
        public static final int lx_float_kefu = 2130903114;
        public static final int lx_float_line = 2130903115;
        public static final int lx_float_user = 2130903116;
        public static final int lx_nav_back = 2130903117;
        public static final int lx_nav_close = 2130903118;
        public static final int lx_pay_result_style = 2130903119;
        public static final int lx_splash = 2130903120;
        public static final int lx_type_alipay = 2130903121;
        public static final int lx_type_credit = 2130903122;
        public static final int lx_type_deposit = 2130903123;
        public static final int lx_type_wechat = 2130903124;
        public static final int rgsdk_account_has_auth = 2130903041;
        public static final int rgsdk_account_high_level = 2130903042;
        public static final int rgsdk_back = 2130903043;
        public static final int rgsdk_back_white = 2130903044;
        /**  按钮样式 背景  */
        public static final int rgsdk_button_confirm_selector = 2130903045;
        public static final int rgsdk_button_shape = 2130903046;
        public static final int rgsdk_change_account = 2130903047;
        public static final int rgsdk_close = 2130903048;
        public static final int rgsdk_custom_service = 2130903049;
        public static final int rgsdk_dialog_loading = 2130903050;
        /**  base dialog 背景  */
        public static final int rgsdk_dialog_shape = 2130903051;
        public static final int rgsdk_edit_shape = 2130903052;
        public static final int rgsdk_float_imenu_item_shape = 2130903053;
        public static final int rgsdk_float_view_shape = 2130903054;
        public static final int rgsdk_gray_shape = 2130903055;
        public static final int rgsdk_ic_account = 2130903056;
        public static final int rgsdk_ic_alipay = 2130903057;
        public static final int rgsdk_ic_appstore = 2130903058;
        public static final int rgsdk_ic_back_big_left = 2130903059;
        public static final int rgsdk_ic_back_big_right = 2130903060;
        public static final int rgsdk_ic_change_pwd = 2130903061;
        public static final int rgsdk_ic_close = 2130903062;
        public static final int rgsdk_ic_customer = 2130903063;
        public static final int rgsdk_ic_dropdown = 2130903064;
        public static final int rgsdk_ic_dropup = 2130903065;
        public static final int rgsdk_ic_hidden_pwd = 2130903066;
        public static final int rgsdk_ic_lock = 2130903067;
        public static final int rgsdk_ic_menu = 2130903068;
        public static final int rgsdk_ic_menu_phone = 2130903069;
        public static final int rgsdk_ic_menu_real = 2130903070;
        public static final int rgsdk_ic_password = 2130903071;
        public static final int rgsdk_ic_phone_call = 2130903072;
        public static final int rgsdk_ic_qq = 2130903073;
        public static final int rgsdk_ic_real_card = 2130903074;
        public static final int rgsdk_ic_user = 2130903075;
        public static final int rgsdk_ic_weixin = 2130903076;
        public static final int rgsdk_menu = 2130903077;
        public static final int rgsdk_notice_close = 2130903078;
        /**  显示密码 开关  */
        public static final int rgsdk_pwd_checked = 2130903079;
        public static final int rgsdk_pwd_unchecked = 2130903080;
        /**  选择单选框状态  */
        public static final int rgsdk_radio_button_false = 2130903081;
        public static final int rgsdk_radio_button_shape = 2130903082;
        public static final int rgsdk_radio_button_true = 2130903083;
        /**  圆角样式  */
        public static final int rgsdk_radius_blue_selector = 2130903084;
        public static final int rgsdk_radius_orange_selector = 2130903085;
        public static final int rgsdk_radius_white_shape = 2130903086;
        /**  圆角dialog 背景  */
        public static final int rgsdk_round_dialog_bg = 2130903087;
        public static final int rgsdk_show_pwd = 2130903088;
        public static final int rgsdk_stroke_orange_shape = 2130903089;
        public static final int rgsdk_user_list_shape = 2130903090;
        public static final int rgsdk_welcome_view_shape = 2130903091;
    }
    public static final class id {
        public static final int TextView = 2130968668;
        public static final int amount_text = 2130968669;
        public static final int back_btn = 2130968670;
        public static final int back_img = 2130968671;
        public static final int backgame_btn = 2130968672;
        public static final int btn_confirm = 2130968576;
        public static final int btn_experience = 2130968577;
        public static final int btn_logout = 2130968578;
        public static final int btn_pay_fail = 2130968579;
        public static final int btn_pay_success = 2130968580;
        public static final int btn_send_code = 2130968581;
        public static final int button_update = 2130968673;
        public static final int close_img = 2130968674;
        public static final int code_btn = 2130968675;
        public static final int code_edit = 2130968676;
        public static final int code_relative = 2130968677;
        public static final int content = 2130968582;
        public static final int dialog_cancel = 2130968678;
        public static final int dialog_exit = 2130968679;
        public static final int edit_pwd = 2130968680;
        public static final int edt_code = 2130968583;
        public static final int edt_new_password = 2130968584;
        public static final int edt_old_password = 2130968585;
        public static final int edt_password = 2130968586;
        public static final int edt_re_password = 2130968587;
        public static final int edt_renew_password = 2130968588;
        public static final int edt_username = 2130968589;
        public static final int exit_btn = 2130968681;
        public static final int fl_ali_pay = 2130968590;
        public static final int fl_back = 2130968591;
        public static final int fl_close = 2130968592;
        public static final int fl_customer = 2130968593;
        public static final int fl_expand = 2130968594;
        public static final int fl_left = 2130968595;
        public static final int fl_right = 2130968596;
        public static final int fl_send = 2130968597;
        public static final int fl_show_new_pwd = 2130968598;
        public static final int fl_show_pwd = 2130968599;
        public static final int fl_show_re_new_pwd = 2130968600;
        public static final int fl_view = 2130968601;
        public static final int fl_wx_pay = 2130968602;
        public static final int float_view = 2130968682;
        public static final int float_view_icon_imageView = 2130968683;
        public static final int force_exit = 2130968684;
        public static final int force_msg = 2130968685;
        public static final int force_time = 2130968686;
        public static final int forgetpwd_tv = 2130968687;
        public static final int id_edit = 2130968688;
        public static final int id_img = 2130968689;
        public static final int iv_drop_down = 2130968603;
        public static final int iv_icon = 2130968604;
        public static final int iv_loading = 2130968605;
        public static final int iv_show_new_pwd = 2130968606;
        public static final int iv_show_pwd = 2130968607;
        public static final int iv_show_re_new_pwd = 2130968608;
        public static final int kfqq_text = 2130968690;
        public static final int klpayimage = 2130968691;
        public static final int klpayname = 2130968692;
        public static final int left_view = 2130968693;
        public static final int linear = 2130968694;
        public static final int linearl = 2130968695;
        public static final int list_view = 2130968609;
        public static final int ll_contact = 2130968610;
        public static final int ll_content = 2130968611;
        public static final int ll_menu = 2130968612;
        public static final int ll_menu_1 = 2130968613;
        public static final int ll_menu_2 = 2130968614;
        public static final int ll_menu_3 = 2130968615;
        public static final int ll_menu_4 = 2130968616;
        public static final int ll_menu_5 = 2130968617;
        public static final int ll_pay_layout = 2130968618;
        public static final int ll_pay_method = 2130968619;
        public static final int ll_test_pay = 2130968620;
        public static final int login_btn = 2130968696;
        public static final int logoimg = 2130968697;
        public static final int logout_btn = 2130968698;
        public static final int name_edit = 2130968699;
        public static final int name_img = 2130968700;
        public static final int next_btn = 2130968701;
        public static final int next_button_update = 2130968702;
        public static final int pay_relative = 2130968703;
        public static final int pay_tv_1 = 2130968621;
        public static final int phone_edit = 2130968704;
        public static final int phone_text = 2130968705;
        public static final int phoneback_img = 2130968706;
        public static final int phoneclose_img = 2130968707;
        public static final int phonereg_btn = 2130968708;
        public static final int phonereg_linear = 2130968709;
        public static final int phonereg_text = 2130968710;
        public static final int poplist = 2130968711;
        public static final int productname_text = 2130968712;
        public static final int progressBar = 2130968713;
        public static final int pwd_edit = 2130968714;
        public static final int pwd_edit2 = 2130968715;
        public static final int pwd_edit3 = 2130968716;
        public static final int pwd_icon = 2130968717;
        public static final int pwd_icon1 = 2130968718;
        public static final int pwd_icon2 = 2130968719;
        public static final int pwd_icon3 = 2130968720;
        public static final int pwdshow_img = 2130968721;
        public static final int qq_text = 2130968722;
        public static final int quickreg_tv = 2130968723;
        public static final int reg_protocol_text = 2130968724;
        public static final int reg_protocol_text2 = 2130968725;
        public static final int result_btn = 2130968726;
        public static final int result_text = 2130968727;
        public static final int result_update = 2130968728;
        public static final int rgsdk_h5_pay_webview = 2130968622;
        /**  左右按钮  */
        public static final int rgsdk_pay_channel_left = 2130968623;
        /**  支付channel列表  */
        public static final int rgsdk_pay_channel_ll = 2130968624;
        public static final int rgsdk_pay_channel_lv = 2130968625;
        public static final int rgsdk_pay_channel_right = 2130968626;
        public static final int right_view = 2130968729;
        public static final int split1 = 2130968730;
        public static final int split2 = 2130968731;
        public static final int split3 = 2130968732;
        public static final int submit_btn = 2130968733;
        public static final int szsdk_demo_btn_auth_info = 2130968627;
        /**  切换账号  */
        public static final int szsdk_demo_btn_change_user = 2130968628;
        /**  完成新手引导  */
        public static final int szsdk_demo_btn_complete_guide = 2130968629;
        /**  消耗充值币  */
        public static final int szsdk_demo_btn_consume_coin = 2130968630;
        /**  角色创建  */
        public static final int szsdk_demo_btn_create_role = 2130968631;
        /**  Facebook 登录  */
        public static final int szsdk_demo_btn_fb_login = 2130968632;
        /**  游客身份登录  */
        public static final int szsdk_demo_btn_free_login = 2130968633;
        /**  Google 登录  */
        public static final int szsdk_demo_btn_google_login = 2130968634;
        /**  角色升级变化  */
        public static final int szsdk_demo_btn_level_change = 2130968635;
        /**  用户名密码 (注册+登录)  */
        public static final int szsdk_demo_btn_login = 2130968636;
        /**  角色登录（登录角色  */
        public static final int szsdk_demo_btn_login_role = 2130968637;
        /**  账号注销  */
        public static final int szsdk_demo_btn_logout = 2130968638;
        /**  游戏支付  */
        public static final int szsdk_demo_btn_pay = 2130968639;
        /**  用户中心  */
        public static final int szsdk_demo_btn_user_center = 2130968640;
        public static final int szsdk_demo_tv_tip = 2130968641;
        public static final int szsdk_h5_activity_main = 2130968642;
        public static final int szsdk_h5_start = 2130968643;
        public static final int szsdk_h5_webView = 2130968644;
        public static final int tip_text = 2130968734;
        public static final int tip_text1 = 2130968735;
        public static final int top_line_view = 2130968736;
        public static final int tv_account = 2130968737;
        public static final int tv_back_game = 2130968645;
        public static final int tv_card_no = 2130968646;
        public static final int tv_copy = 2130968647;
        public static final int tv_custom_service = 2130968648;
        public static final int tv_email = 2130968649;
        public static final int tv_exit_game = 2130968650;
        public static final int tv_forget_pwd = 2130968651;
        public static final int tv_item_name = 2130968652;
        public static final int tv_gonglue = 2130968738;
        public static final int tv_hide = 2130968739;
        public static final int tv_menu_3 = 2130968653;
        public static final int tv_msg = 2130968654;
        public static final int tv_name = 2130968655;
        public static final int tv_pay_price = 2130968656;
        public static final int tv_phone = 2130968657;
        public static final int tv_register_protocol = 2130968658;
        public static final int tv_register_user = 2130968659;
        public static final int tv_send_code = 2130968660;
        public static final int tv_service_time = 2130968661;
        public static final int tv_text = 2130968662;
        public static final int tv_title = 2130968663;
        public static final int tv_unbind = 2130968664;
        public static final int tv_username = 2130968665;
        public static final int tv_version_name = 2130968666;
        public static final int tv_kefu = 2130968740;
        public static final int type_grid = 2130968741;
        public static final int user_edit = 2130968742;
        public static final int user_icon = 2130968743;
        public static final int user_icon1 = 2130968744;
        public static final int user_relative = 2130968745;
        public static final int userback_img = 2130968746;
        public static final int userclose_img = 2130968747;
        public static final int userlist_img = 2130968748;
        public static final int username_text = 2130968749;
        public static final int userreg_btn = 2130968750;
        public static final int userreg_linear = 2130968751;
        public static final int userreg_text = 2130968752;
        public static final int userreg_tv = 2130968753;
        public static final int verify_btn = 2130968754;
        public static final int web_view = 2130968667;
        public static final int webview = 2130968755;
    }
    public static final class layout {
        public static final int lx_dialog_exit = 2131034141;
        public static final int lx_dialog_force_exit = 2131034142;
        public static final int lx_dialog_update = 2131034143;
        public static final int lx_item_pay = 2131034144;
        public static final int lx_item_popwindow = 2131034145;
        public static final int lx_item_userlist = 2131034146;
        public static final int lx_view_float = 2131034147;
        public static final int lx_view_loading = 2131034148;
        public static final int lx_view_login = 2131034149;
        public static final int lx_view_pay = 2131034150;
        public static final int lx_view_pay2 = 2131034151;
        public static final int lx_view_pay_result = 2131034152;
        public static final int lx_view_pay_web = 2131034153;
        public static final int lx_view_permission = 2131034154;
        public static final int lx_view_realname = 2131034155;
        public static final int lx_view_register = 2131034156;
        public static final int lx_view_resetpwd = 2131034157;
        public static final int lx_view_userinfo = 2131034158;
        public static final int rgsdk_dialog_bind_info = 2131034112;
        public static final int rgsdk_dialog_bind_phone = 2131034113;
        public static final int rgsdk_dialog_change_password = 2131034114;
        public static final int rgsdk_dialog_custom_service = 2131034115;
        public static final int rgsdk_dialog_exit_game = 2131034116;
        public static final int rgsdk_dialog_forget_password = 2131034117;
        public static final int rgsdk_dialog_game_tip = 2131034118;
        public static final int rgsdk_dialog_h5_pay = 2131034119;
        public static final int rgsdk_dialog_has_real_auth = 2131034120;
        public static final int rgsdk_dialog_link_pay = 2131034121;
        public static final int rgsdk_dialog_loading = 2131034122;
        public static final int rgsdk_dialog_login_v1 = 2131034123;
        public static final int rgsdk_dialog_login_v2 = 2131034124;
        /**  注销  */
        public static final int rgsdk_dialog_logout = 2131034125;
        public static final int rgsdk_dialog_notice = 2131034126;
        /**  支付 渠道  */
        public static final int rgsdk_dialog_pay_v1 = 2131034127;
        public static final int rgsdk_dialog_real_auth = 2131034128;
        public static final int rgsdk_dialog_register = 2131034129;
        /**  找回密码 短信方式  */
        public static final int rgsdk_dialog_sms_get_pwd = 2131034130;
        /**  找回密码 设置新密码  */
        public static final int rgsdk_dialog_sms_set_pwd = 2131034131;
        public static final int rgsdk_dialog_unbind_phone = 2131034132;
        public static final int rgsdk_list_contact_item = 2131034133;
        public static final int rgsdk_list_user_item = 2131034134;
        public static final int rgsdk_view_float_menu = 2131034135;
        public static final int rgsdk_view_float_menu_item = 2131034136;
        public static final int rgsdk_view_lasttime_tip = 2131034137;
        public static final int rgsdk_view_welcome_user = 2131034138;
        /**  demo 测试界面  */
        public static final int szsdk_demo_layout = 2131034139;
        /**  H5 activity  */
        public static final int szsdk_h5_activity_main = 2131034140;
    }
    public static final class mipmap {
        public static final int szsdk_ic_demo = 2131099648;
    }
    public static final class string {
        /**  应用名称  */
        public static final int app_name = 2131165184;
        /**  未安装 google play  */
        public static final int google_pay_unsupported_tip = 2131165185;
        public static final int msg_bind_phone_success = 2131165186;
        public static final int msg_bind_success = 2131165187;
        public static final int msg_card_nil = 2131165188;
        public static final int msg_change_pwd_success = 2131165189;
        public static final int msg_code_nil = 2131165190;
        /**  登录授权  */
        public static final int msg_facebook_auth_tip = 2131165191;
        public static final int msg_google_auth_tip = 2131165192;
        public static final int msg_invalid_card = 2131165193;
        public static final int msg_invalid_name = 2131165194;
        public static final int msg_invalid_password = 2131165195;
        public static final int msg_invalid_phone = 2131165196;
        public static final int msg_invalid_username = 2131165197;
        public static final int msg_login_tip = 2131165198;
        public static final int msg_name_nil = 2131165199;
        public static final int msg_not_send_sms = 2131165200;
        public static final int msg_password_is_fail = 2131165201;
        public static final int msg_password_nil = 2131165202;
        public static final int msg_phone_nil = 2131165203;
        public static final int msg_real_auth_success = 2131165204;
        public static final int msg_register_success = 2131165205;
        public static final int msg_unbind_phone_success = 2131165206;
        public static final int msg_unsupported_login_channel = 2131165207;
        public static final int msg_unsupported_pay_channel = 2131165208;
        public static final int msg_username_nil = 2131165209;
        public static final int msg_username_pwd_nil = 2131165210;
        public static final int notice_prefix = 2131165211;
        public static final int notice_suffix = 2131165212;
        public static final int policy_detail = 2131165213;
        public static final int text_account = 2131165214;
        public static final int text_account_high_level = 2131165215;
        public static final int text_auth = 2131165216;
        public static final int text_auth_card_no = 2131165217;
        public static final int text_auth_name = 2131165218;
        /**  实名认证  */
        public static final int text_auth_now = 2131165219;
        public static final int text_auth_success = 2131165220;
        public static final int text_auth_tip = 2131165221;
        public static final int text_back = 2131165222;
        public static final int text_back_game = 2131165223;
        public static final int text_bind_now = 2131165224;
        public static final int text_bind_phone_tip = 2131165225;
        public static final int text_call = 2131165226;
        public static final int text_change = 2131165227;
        public static final int text_change_user = 2131165228;
        public static final int text_confirm = 2131165229;
        public static final int text_confirm_pay = 2131165230;
        public static final int text_contact_tip = 2131165231;
        public static final int text_copy = 2131165232;
        public static final int text_copy_success = 2131165233;
        public static final int text_cur_bind_phone = 2131165234;
        public static final int text_current_username = 2131165235;
        public static final int text_current_visitor_name = 2131165236;
        public static final int text_customer = 2131165237;
        public static final int text_customer_name = 2131165238;
        public static final int text_enter_game = 2131165239;
        public static final int text_exit_game = 2131165240;
        /**  登录游客账号  */
        public static final int text_experience_now = 2131165241;
        public static final int text_facebook_fan_pages = 2131165242;
        /**  忘记密码  */
        public static final int text_forget_pwd_tip = 2131165243;
        public static final int text_forget_pwd_tip_1 = 2131165244;
        public static final int text_forget_pwd_tip_2 = 2131165245;
        public static final int text_forget_tip = 2131165246;
        public static final int text_input_account = 2131165247;
        public static final int text_input_card_name = 2131165248;
        public static final int text_input_card_no = 2131165249;
        public static final int text_input_new_password = 2131165250;
        public static final int text_input_old_password = 2131165251;
        public static final int text_input_password = 2131165252;
        public static final int text_input_phone = 2131165253;
        public static final int text_input_re_password = 2131165254;
        public static final int text_input_sms_code = 2131165255;
        public static final int text_input_username = 2131165256;
        public static final int text_input_username_1 = 2131165257;
        public static final int text_item_name = 2131165258;
        public static final int text_lasttime_tip = 2131165259;
        public static final int text_log_out = 2131165260;
        public static final int text_login_forbidden = 2131165261;
        public static final int text_logout_tip = 2131165262;
        public static final int text_next = 2131165263;
        public static final int text_pay_exceed = 2131165264;
        public static final int text_pay_forbidden = 2131165265;
        public static final int text_pay_money = 2131165266;
        public static final int text_policy = 2131165267;
        public static final int text_register_user = 2131165268;
        public static final int text_registered_protocol = 2131165269;
        public static final int text_registered_tip = 2131165270;
        public static final int text_select_pay_method = 2131165271;
        public static final int text_send = 2131165272;
        /**  获取密码 短信验证码  */
        public static final int text_send_code = 2131165273;
        public static final int text_set_new_pwd = 2131165274;
        public static final int text_third_bind = 2131165275;
        public static final int text_third_login = 2131165276;
        public static final int text_time_out = 2131165277;
        public static final int text_type_account = 2131165278;
        public static final int text_type_visitor = 2131165279;
        public static final int text_unbind = 2131165280;
        public static final int text_unbind_phone_tip = 2131165281;
        public static final int text_unbind_phone_word = 2131165282;
        public static final int text_unbind_tip = 2131165283;
        public static final int text_username_tip = 2131165284;
        public static final int title_at_change = 2131165285;
        public static final int title_bind_forget_pwd = 2131165286;
        public static final int title_bind_phone = 2131165287;
        public static final int title_bind_set_new_pwd = 2131165288;
        /**  dialog title  */
        public static final int title_change_password = 2131165289;
        public static final int title_contact_service = 2131165290;
        public static final int title_forget_password = 2131165291;
        public static final int title_has_real_auth = 2131165292;
        public static final int title_login = 2131165293;
        public static final int title_login_forbidden = 2131165294;
        public static final int title_pay_center = 2131165295;
        public static final int title_pay_exceed = 2131165296;
        public static final int title_pay_forbidden = 2131165297;
        public static final int title_real_auth = 2131165298;
        public static final int title_register = 2131165299;
        public static final int title_register_login = 2131165300;
        public static final int title_time_out = 2131165301;
        public static final int title_unbind_phone = 2131165302;
        public static final int title_upgrade = 2131165303;
        public static final int title_user_center = 2131165304;
        public static final int title_user_policy = 2131165305;
        public static final int title_user_protocol = 2131165306;
    }
    public static final class color {
        public static final int black_normal_text = 2130837504;
        public static final int blue_normal = 2130837505;
        public static final int blue_pressed = 2130837506;
        public static final int gray_normal_text = 2130837507;
        public static final int orange_normal = 2130837508;
        public static final int orange_pressed = 2130837509;
        public static final int lx_color_black = 2130837510;
        public static final int lx_color_black_0d = 2130837511;
        public static final int lx_color_brown = 2130837512;
        public static final int lx_color_gray_4d = 2130837513;
        public static final int lx_color_gray_96 = 2130837514;
        public static final int lx_color_gray_be = 2130837515;
        public static final int lx_color_gray_e4 = 2130837516;
        public static final int lx_color_gray_f0 = 2130837517;
        public static final int lx_color_orange = 2130837518;
        public static final int lx_color_orange_98 = 2130837519;
        public static final int lx_color_other = 2130837520;
        public static final int lx_color_transparent = 2130837521;
        public static final int lx_color_white = 2130837522;
    }
    public static final class attr {
    }
    public static final class style {
        public static final int BaseDialog = 2131230720;
        public static final int DefaultAnimation = 2131230721;
        /**  全屏半透明 主题  */
        public static final int TranslucentTheme = 2131230722;
        public static final int lx_dialog_style = 2131230728;
        public static final int lx_popwindow_style = 2131230729;
        public static final int lx_transparent_style = 2131230730;
        public static final int normal_text_style = 2131230723;
        public static final int normal_value_text_style = 2131230724;
        public static final int register_text_style = 2131230725;
        public static final int register_value_style = 2131230726;
        public static final int title_text_style = 2131230727;
    }
}
