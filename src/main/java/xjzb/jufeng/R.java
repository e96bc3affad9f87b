package xjzb.jufeng;

import com.quicksdk.apiadapter.jufeng.ActivityAdapter;

public final class R {
    public static final class anim {
        public static final int net1798_float_anim_exit =ActivityAdapter.getResId("net1798_float_anim_exit", "anim");
    }
    public static final class drawable {
        public static final int net1798_ffffff_1234_10_1_=ActivityAdapter.getResId("net1798_ffffff_1234_10_1_","drawable");
        public static final int net1798_5fde65_1234_1000=ActivityAdapter.getResId("net1798_5fde65_1234_1000","drawable");
        public static final int net1798_l_d8d8_1234_7=ActivityAdapter.getResId("net1798_l_d8d8_1234_7","drawable");
        public static final int net1798_gray_1234_1000=ActivityAdapter.getResId("net1798_gray_1234_1000","drawable");
        public static final int net1798_green_1234_1000=ActivityAdapter.getResId("net1798_green_1234_1000","drawable");
        public static final int net1798_logo_big=ActivityAdapter.getResId("net1798_logo_big","drawable");
        public static final int ic_chevron_left_black_24dp= ActivityAdapter.getResId("ic_chevron_left_black_24dp","drawable");
        public static final int net1798_lo=ActivityAdapter.getResId("net1798_lo","drawable");
        public static final int net1798_gray_34_5=ActivityAdapter.getResId("net1798_gray_34_5","drawable");
        public static final int net1798_green_34_5=ActivityAdapter.getResId("net1798_green_34_5","drawable");
        public static final int msp_icon=ActivityAdapter.getResId("msp_icon","drawable");
        public static final int net1798_login_clean=ActivityAdapter.getResId("net1798_login_clean","drawable");
        public static final int ic_launcher=ActivityAdapter.getResId("ic_launcher","drawable");

        public static final int net1798_pre_1=ActivityAdapter.getResId("net1798_pre_1","drawable");
        public static final int net1798_pre_2=ActivityAdapter.getResId("net1798_pre_2","drawable");
        public static final int net1798_pre_3=ActivityAdapter.getResId("net1798_pre_3","drawable");
        public static final int net1798_pre_4=ActivityAdapter.getResId("net1798_pre_4","drawable");
        public static final int net1798_pre_5=ActivityAdapter.getResId("net1798_pre_5","drawable");

        public static final int net1798_web_commit=ActivityAdapter.getResId("net1798_web_commit","drawable");

        public static final int net1798_logo=ActivityAdapter.getResId("net1798_logo","drawable");
        public static final int net1798_k5=ActivityAdapter.getResId("net1798_k5","drawable");

        public static final int net1798_login_pwd_show=ActivityAdapter.getResId("net1798_login_pwd_show","drawable");
        public static final int net1798_login_pwd_hidden=ActivityAdapter.getResId("net1798_login_pwd_hidden","drawable");
        public static final int net1798_toast_bg=ActivityAdapter.getResId("net1798_toast_bg","drawable");

        public static final int net1798_66ac33_1234_100_1=ActivityAdapter.getResId("net1798_66ac33_1234_100_1","drawable");
        public static final int net1798_66ac33_1234_100_1_=ActivityAdapter.getResId("net1798_66ac33_1234_100_1_","drawable");
        public static final int net1798_999999_1234_100_1=ActivityAdapter.getResId("net1798_999999_1234_100_1","drawable");
        public static final int net1798_999999_1234_100_1_=ActivityAdapter.getResId("net1798_999999_1234_100_1_","drawable");
        public static final int net1798_alert_err=ActivityAdapter.getResId("net1798_alert_err","drawable");
        public static final int net1798_alert_negative=ActivityAdapter.getResId("net1798_alert_negative","drawable");
        public static final int net1798_alert_push_req=ActivityAdapter.getResId("net1798_alert_push_req","drawable");
        public static final int net1798_codetext_bg_passive=ActivityAdapter.getResId("net1798_codetext_bg_passive","drawable");
        public static final int net1798_codetext_bg_positive=ActivityAdapter.getResId("net1798_codetext_bg_positive","drawable");
        public static final int net1798_ffffff_1234_10_1_grey=ActivityAdapter.getResId("net1798_ffffff_1234_10_1_grey","drawable");
        public static final int net1798_float_bg=ActivityAdapter.getResId("net1798_float_bg","drawable");
        public static final int net1798_float_big_center=ActivityAdapter.getResId("net1798_float_big_center","drawable");
        public static final int net1798_float_btn_bg=ActivityAdapter.getResId("net1798_float_btn_bg","drawable");
        public static final int net1798_float_chang_nick_def=ActivityAdapter.getResId("net1798_float_chang_nick_def","drawable");
        public static final int net1798_float_chang_nick_et=ActivityAdapter.getResId("net1798_float_chang_nick_et","drawable");
        public static final int net1798_float_chang_nick_icon=ActivityAdapter.getResId("net1798_float_chang_nick_icon","drawable");
        public static final int net1798_float_chang_nick_pre=ActivityAdapter.getResId("net1798_float_chang_nick_pre","drawable");
        public static final int net1798_float_chang_sub_bg=ActivityAdapter.getResId("net1798_float_chang_sub_bg","drawable");
        public static final int net1798_float_chang_sub_bg_neg=ActivityAdapter.getResId("net1798_float_chang_sub_bg_neg","drawable");
        public static final int net1798_float_chang_text_item=ActivityAdapter.getResId("net1798_float_chang_text_item","drawable");
        public static final int net1798_float_ptb_bg=ActivityAdapter.getResId("net1798_float_ptb_bg","drawable");
        public static final int net1798_float_ptb_t_bg=ActivityAdapter.getResId("net1798_float_ptb_t_bg","drawable");
        public static final int net1798_float_setting_item=ActivityAdapter.getResId("net1798_float_setting_item","drawable");
        public static final int net1798_float_user_name_code_icon=ActivityAdapter.getResId("net1798_float_user_name_code_icon","drawable");
        public static final int net1798_gray_1234_5=ActivityAdapter.getResId("net1798_gray_1234_5","drawable");
        public static final int net1798_green_1234_5=ActivityAdapter.getResId("net1798_green_1234_5","drawable");
        public static final int net1798_grey_bg=ActivityAdapter.getResId("net1798_grey_bg","drawable");
        public static final int net1798_grey_edit_bg=ActivityAdapter.getResId("net1798_grey_edit_bg","drawable");
        public static final int net1798_icon_def=ActivityAdapter.getResId("net1798_icon_def","drawable");
        public static final int net1798_input=ActivityAdapter.getResId("net1798_input","drawable");
        public static final int net1798_input_write_1234_35=ActivityAdapter.getResId("net1798_input_write_1234_35","drawable");
        public static final int net1798_jp=ActivityAdapter.getResId("net1798_jp","drawable");
        public static final int net1798_jx=ActivityAdapter.getResId("net1798_jx","drawable");
        public static final int net1798_k6=ActivityAdapter.getResId("net1798_k6","drawable");
        public static final int net1798_launcher=ActivityAdapter.getResId("net1798_launcher","drawable");
        public static final int net1798_light_gray_1234_5=ActivityAdapter.getResId("net1798_light_gray_1234_5","drawable");
        public static final int net1798_line_dotted=ActivityAdapter.getResId("net1798_line_dotted","drawable");
        public static final int net1798_ln=ActivityAdapter.getResId("net1798_ln","drawable");
        public static final int net1798_lp=ActivityAdapter.getResId("net1798_lp","drawable");
        public static final int net1798_lr=ActivityAdapter.getResId("net1798_lr","drawable");
        public static final int net1798_ls=ActivityAdapter.getResId("net1798_ls","drawable");
        public static final int net1798_lt=ActivityAdapter.getResId("net1798_lt","drawable");
        public static final int net1798_lu=ActivityAdapter.getResId("net1798_lu","drawable");
        public static final int net1798_lv=ActivityAdapter.getResId("net1798_lv","drawable");
        public static final int net1798_ly=ActivityAdapter.getResId("net1798_ly","drawable");
        public static final int net1798_mq=ActivityAdapter.getResId("net1798_mq","drawable");
        public static final int net1798_name_input=ActivityAdapter.getResId("net1798_name_input","drawable");
        public static final int net1798_name_number_input=ActivityAdapter.getResId("net1798_name_number_input","drawable");
        public static final int net1798_ne=ActivityAdapter.getResId("net1798_ne","drawable");
        public static final int net1798_ne_bg=ActivityAdapter.getResId("net1798_ne_bg","drawable");
        public static final int net1798_nlue_sub_bg=ActivityAdapter.getResId("net1798_nlue_sub_bg","drawable");
        public static final int net1798_other_btn=ActivityAdapter.getResId("net1798_other_btn","drawable");
        public static final int net1798_pass_remember=ActivityAdapter.getResId("net1798_pass_remember","drawable");
        public static final int net1798_pass_un_remember=ActivityAdapter.getResId("net1798_pass_un_remember","drawable");
        public static final int net1798_pre=ActivityAdapter.getResId("net1798_pre","drawable");
        public static final int net1798_progressbar=ActivityAdapter.getResId("net1798_progressbar","drawable");
        public static final int net1798_raider=ActivityAdapter.getResId("net1798_raider","drawable");
        public static final int net1798_record_close=ActivityAdapter.getResId("net1798_record_close","drawable");
        public static final int net1798_record_exit=ActivityAdapter.getResId("net1798_record_exit","drawable");
        public static final int net1798_record_open=ActivityAdapter.getResId("net1798_record_open","drawable");
        public static final int net1798_record_pase=ActivityAdapter.getResId("net1798_record_pase","drawable");
        public static final int net1798_record_small=ActivityAdapter.getResId("net1798_record_small","drawable");
        public static final int net1798_record_video_bg=ActivityAdapter.getResId("net1798_record_video_bg","drawable");
        public static final int net1798_record_video_bot=ActivityAdapter.getResId("net1798_record_video_bot","drawable");
        public static final int net1798_record_video_small_bg=ActivityAdapter.getResId("net1798_record_video_small_bg","drawable");
        public static final int net1798_sc=ActivityAdapter.getResId("net1798_sc","drawable");
        public static final int net1798_share_close=ActivityAdapter.getResId("net1798_share_close","drawable");
        public static final int net1798_share_frame=ActivityAdapter.getResId("net1798_share_frame","drawable");
        public static final int net1798_share_frame_bg=ActivityAdapter.getResId("net1798_share_frame_bg","drawable");
        public static final int net1798_share_input=ActivityAdapter.getResId("net1798_share_input","drawable");
        public static final int net1798_share_succ=ActivityAdapter.getResId("net1798_share_succ","drawable");
        public static final int net1798_share_succ_text=ActivityAdapter.getResId("net1798_share_succ_text","drawable");
        public static final int net1798_sign=ActivityAdapter.getResId("net1798_sign","drawable");
        public static final int net1798_support=ActivityAdapter.getResId("net1798_support","drawable");
        public static final int net1798_toast_bg_img=ActivityAdapter.getResId("net1798_toast_bg_img","drawable");
        public static final int net1798_user_bg=ActivityAdapter.getResId("net1798_user_bg","drawable");
        public static final int net1798_user_center=ActivityAdapter.getResId("net1798_user_center","drawable");
        public static final int net1798_web_input_bg=ActivityAdapter.getResId("net1798_web_input_bg","drawable");
        public static final int net1798_web_sub=ActivityAdapter.getResId("net1798_web_sub","drawable");
        public static final int net1798_web_sub1=ActivityAdapter.getResId("net1798_web_sub1","drawable");
        public static final int net1798_write_line_1=ActivityAdapter.getResId("net1798_write_line_1","drawable");
        public static final int net1798_write_line_3=ActivityAdapter.getResId("net1798_write_line_3","drawable");
        public static final int payeco_btnenable=ActivityAdapter.getResId("payeco_btnenable","drawable");
        public static final int payeco_keyboard_btn_selector=ActivityAdapter.getResId("payeco_keyboard_btn_selector","drawable");
        public static final int payeco_keyboard_red_bg=ActivityAdapter.getResId("payeco_keyboard_red_bg","drawable");
        public static final int payeco_keyboard_toast_bg=ActivityAdapter.getResId("payeco_keyboard_toast_bg","drawable");
        public static final int payeco_plugin_back=ActivityAdapter.getResId("payeco_plugin_back","drawable");
        public static final int payeco_plugin_bomarr=ActivityAdapter.getResId("payeco_plugin_bomarr","drawable");
        public static final int payeco_plugin_btnleft_selector=ActivityAdapter.getResId("payeco_plugin_btnleft_selector","drawable");
        public static final int payeco_plugin_btnright_selector=ActivityAdapter.getResId("payeco_plugin_btnright_selector","drawable");
        public static final int payeco_plugin_editbg=ActivityAdapter.getResId("payeco_plugin_editbg","drawable");
        public static final int payeco_plugin_progressbar=ActivityAdapter.getResId("payeco_plugin_progressbar","drawable");
        public static final int payeco_plugin_rightarr=ActivityAdapter.getResId("payeco_plugin_rightarr","drawable");
        public static final int payeco_plugin_spinner_bg=ActivityAdapter.getResId("payeco_plugin_spinner_bg","drawable");
        public static final int payeco_plugin_spinner_bg_on=ActivityAdapter.getResId("payeco_plugin_spinner_bg_on","drawable");
        public static final int payeco_plugin_spinner_selector=ActivityAdapter.getResId("payeco_plugin_spinner_selector","drawable");
        public static final int payeco_plugin_topicon=ActivityAdapter.getResId("payeco_plugin_topicon","drawable");
        public static final int payeco_radiu_dialog=ActivityAdapter.getResId("payeco_radiu_dialog","drawable");
        public static final int payeco_stand_btnselector=ActivityAdapter.getResId("payeco_stand_btnselector","drawable");
        public static final int payeco_stand_digtselector=ActivityAdapter.getResId("payeco_stand_digtselector","drawable");
        public static final int payeco_unionpay_logo=ActivityAdapter.getResId("payeco_unionpay_logo","drawable");
    }
    public static final class id {
        public static final int bofang_bt=ActivityAdapter.getResId("bofang_bt","id");
        public static final int btnCancel=ActivityAdapter.getResId("btnCancel","id");
        public static final int btnFinish=ActivityAdapter.getResId("btnFinish","id");
        public static final int btnPlay=ActivityAdapter.getResId("btnPlay","id");
        public static final int btnStart=ActivityAdapter.getResId("btnStart","id");
        public static final int button_goregist=ActivityAdapter.getResId("button_goregist","id");
        public static final int button_login=ActivityAdapter.getResId("button_login","id");
        public static final int button_regist_new=ActivityAdapter.getResId("button_regist_new","id");
        public static final int button_regist_old=ActivityAdapter.getResId("button_regist_old","id");
        public static final int button_req_pass=ActivityAdapter.getResId("button_req_pass","id");
        public static final int cancel=ActivityAdapter.getResId("cancel","id");
        public static final int cont=ActivityAdapter.getResId("cont","id");
        public static final int float_icon=ActivityAdapter.getResId("float_icon","id");
        public static final int image=ActivityAdapter.getResId("image","id");
        public static final int keyboard_back=ActivityAdapter.getResId("keyboard_back","id");
        public static final int keyboard_invisable=ActivityAdapter.getResId("keyboard_invisable","id");
        public static final int llToast=ActivityAdapter.getResId("llToast","id");
        public static final int llToastContent=ActivityAdapter.getResId("llToastContent","id");
        public static final int luXiang_bt=ActivityAdapter.getResId("luXiang_bt","id");
        public static final int more_login=ActivityAdapter.getResId("more_login","id");
        public static final int net1798_alert_btn=ActivityAdapter.getResId("net1798_alert_btn","id");
        public static final int net1798_alert_cont=ActivityAdapter.getResId("net1798_alert_cont","id");
        public static final int net1798_alert_engative=ActivityAdapter.getResId("net1798_alert_engative","id");
        public static final int net1798_alert_icon=ActivityAdapter.getResId("net1798_alert_icon","id");
        public static final int net1798_alert_positive=ActivityAdapter.getResId("net1798_alert_positive","id");
        public static final int net1798_check_used_phone=ActivityAdapter.getResId("net1798_check_used_phone","id");
        public static final int net1798_check_used_user=ActivityAdapter.getResId("net1798_check_used_user","id");
        public static final int net1798_close=ActivityAdapter.getResId("net1798_close","id");
        public static final int net1798_dynamic_cont=ActivityAdapter.getResId("net1798_dynamic_cont","id");
        public static final int net1798_dynamic_img=ActivityAdapter.getResId("net1798_dynamic_img","id");
        public static final int net1798_dynamic_sub_btn=ActivityAdapter.getResId("net1798_dynamic_sub_btn","id");
        public static final int net1798_dynamic_video_time=ActivityAdapter.getResId("net1798_dynamic_video_time","id");
        public static final int net1798_float_bg=ActivityAdapter.getResId("net1798_float_bg","id");
        public static final int net1798_float_change_phone_code=ActivityAdapter.getResId("net1798_float_change_phone_code","id");
        public static final int net1798_float_change_phone_cont=ActivityAdapter.getResId("net1798_float_change_phone_cont","id");
        public static final int net1798_float_change_phone_sub=ActivityAdapter.getResId("net1798_float_change_phone_sub","id");
        public static final int net1798_float_change_pwd_item_cont=ActivityAdapter.getResId("net1798_float_change_pwd_item_cont","id");
        public static final int net1798_float_change_pwd_item_title=ActivityAdapter.getResId("net1798_float_change_pwd_item_title","id");
        public static final int net1798_float_detail_cap_btn=ActivityAdapter.getResId("net1798_float_detail_cap_btn","id");
        public static final int net1798_float_detail_cz_btn=ActivityAdapter.getResId("net1798_float_detail_cz_btn","id");
        public static final int net1798_float_detail_dd_btn=ActivityAdapter.getResId("net1798_float_detail_dd_btn","id");
        public static final int net1798_float_detail_icon=ActivityAdapter.getResId("net1798_float_detail_icon","id");
        public static final int net1798_float_detail_id=ActivityAdapter.getResId("net1798_float_detail_id","id");
        public static final int net1798_float_detail_input=ActivityAdapter.getResId("net1798_float_detail_input","id");
        public static final int net1798_float_detail_interception_btn=ActivityAdapter.getResId("net1798_float_detail_interception_btn","id");
        public static final int net1798_float_detail_jf=ActivityAdapter.getResId("net1798_float_detail_jf","id");
        public static final int net1798_float_detail_kj_btn=ActivityAdapter.getResId("net1798_float_detail_kj_btn","id");
        public static final int net1798_float_detail_name=ActivityAdapter.getResId("net1798_float_detail_name","id");
        public static final int net1798_float_detail_name_ch=ActivityAdapter.getResId("net1798_float_detail_name_ch","id");
        public static final int net1798_float_detail_name_et=ActivityAdapter.getResId("net1798_float_detail_name_et","id");
        public static final int net1798_float_detail_ptb=ActivityAdapter.getResId("net1798_float_detail_ptb","id");
        public static final int net1798_float_detail_raider_btn=ActivityAdapter.getResId("net1798_float_detail_raider_btn","id");
        public static final int net1798_float_detail_sc_btn=ActivityAdapter.getResId("net1798_float_detail_sc_btn","id");
        public static final int net1798_float_detail_setting=ActivityAdapter.getResId("net1798_float_detail_setting","id");
        public static final int net1798_float_detail_vip_btn=ActivityAdapter.getResId("net1798_float_detail_vip_btn","id");
        public static final int net1798_float_holder=ActivityAdapter.getResId("net1798_float_holder","id");
        public static final int net1798_float_icon=ActivityAdapter.getResId("net1798_float_icon","id");
        public static final int net1798_float_info_name=ActivityAdapter.getResId("net1798_float_info_name","id");
        public static final int net1798_float_info_name_number=ActivityAdapter.getResId("net1798_float_info_name_number","id");
        public static final int net1798_float_info_number=ActivityAdapter.getResId("net1798_float_info_number","id");
        public static final int net1798_float_info_number_sub=ActivityAdapter.getResId("net1798_float_info_number_sub","id");
        public static final int net1798_float_info_title=ActivityAdapter.getResId("net1798_float_info_title","id");
        public static final int net1798_float_phone_title_prompt=ActivityAdapter.getResId("net1798_float_phone_title_prompt","id");
        public static final int net1798_float_setting_account=ActivityAdapter.getResId("net1798_float_setting_account","id");
        public static final int net1798_float_setting_auto=ActivityAdapter.getResId("net1798_float_setting_auto","id");
        public static final int net1798_float_setting_auto_login=ActivityAdapter.getResId("net1798_float_setting_auto_login","id");
        public static final int net1798_float_setting_change_auto_login=ActivityAdapter.getResId("net1798_float_setting_change_auto_login","id");
        public static final int net1798_float_setting_change_infor=ActivityAdapter.getResId("net1798_float_setting_change_infor","id");
        public static final int net1798_float_setting_change_phone=ActivityAdapter.getResId("net1798_float_setting_change_phone","id");
        public static final int net1798_float_setting_change_pwd=ActivityAdapter.getResId("net1798_float_setting_change_pwd","id");
        public static final int net1798_float_setting_change_pwd_new=ActivityAdapter.getResId("net1798_float_setting_change_pwd_new","id");
        public static final int net1798_float_setting_change_pwd_original=ActivityAdapter.getResId("net1798_float_setting_change_pwd_original","id");
        public static final int net1798_float_setting_change_pwd_repeat=ActivityAdapter.getResId("net1798_float_setting_change_pwd_repeat","id");
        public static final int net1798_float_setting_change_pwd_sub=ActivityAdapter.getResId("net1798_float_setting_change_pwd_sub","id");
        public static final int net1798_float_setting_item_cont=ActivityAdapter.getResId("net1798_float_setting_item_cont","id");
        public static final int net1798_float_setting_item_next=ActivityAdapter.getResId("net1798_float_setting_item_next","id");
        public static final int net1798_float_setting_item_title=ActivityAdapter.getResId("net1798_float_setting_item_title","id");
        public static final int net1798_float_setting_nick=ActivityAdapter.getResId("net1798_float_setting_nick","id");
        public static final int net1798_float_setting_sdk_close=ActivityAdapter.getResId("net1798_float_setting_sdk_close","id");
        public static final int net1798_float_setting_sdk_v=ActivityAdapter.getResId("net1798_float_setting_sdk_v","id");
        public static final int net1798_float_setting_title_back=ActivityAdapter.getResId("net1798_float_setting_title_back","id");
        public static final int net1798_float_setting_title_btn=ActivityAdapter.getResId("net1798_float_setting_title_btn","id");
        public static final int net1798_float_setting_title_cont=ActivityAdapter.getResId("net1798_float_setting_title_cont","id");
        public static final int net1798_float_setting_user_info=ActivityAdapter.getResId("net1798_float_setting_user_info","id");
        public static final int net1798_float_setting_vip=ActivityAdapter.getResId("net1798_float_setting_vip","id");
        public static final int net1798_input_item=ActivityAdapter.getResId("net1798_input_item","id");
        public static final int net1798_input_item_cont=ActivityAdapter.getResId("net1798_input_item_cont","id");
        public static final int net1798_input_item_send_code=ActivityAdapter.getResId("net1798_input_item_send_code","id");
        public static final int net1798_input_item_state=ActivityAdapter.getResId("net1798_input_item_state","id");
        public static final int net1798_input_item_title=ActivityAdapter.getResId("net1798_input_item_title","id");
        public static final int net1798_item_icon=ActivityAdapter.getResId("net1798_item_icon","id");
        public static final int net1798_item_name=ActivityAdapter.getResId("net1798_item_name","id");
        public static final int net1798_item_pro=ActivityAdapter.getResId("net1798_item_pro","id");
        public static final int net1798_item_pro_size=ActivityAdapter.getResId("net1798_item_pro_size","id");
        public static final int net1798_item_state=ActivityAdapter.getResId("net1798_item_state","id");
        public static final int net1798_namae_number=ActivityAdapter.getResId("net1798_namae_number","id");
        public static final int net1798_name=ActivityAdapter.getResId("net1798_name","id");
        public static final int net1798_new_pwd=ActivityAdapter.getResId("net1798_new_pwd","id");
        public static final int net1798_pay_webview_cont=ActivityAdapter.getResId("net1798_pay_webview_cont","id");
        public static final int net1798_phone_number=ActivityAdapter.getResId("net1798_phone_number","id");
        public static final int net1798_phone_number_code=ActivityAdapter.getResId("net1798_phone_number_code","id");
        public static final int net1798_pre_pwd=ActivityAdapter.getResId("net1798_pre_pwd","id");
        public static final int net1798_push_info_cent=ActivityAdapter.getResId("net1798_push_info_cent","id");
        public static final int net1798_push_info_content=ActivityAdapter.getResId("net1798_push_info_content","id");
        public static final int net1798_push_info_icon=ActivityAdapter.getResId("net1798_push_info_icon","id");
        public static final int net1798_push_over_icon=ActivityAdapter.getResId("net1798_push_over_icon","id");
        public static final int net1798_push_over_jump_app=ActivityAdapter.getResId("net1798_push_over_jump_app","id");
        public static final int net1798_push_over_time=ActivityAdapter.getResId("net1798_push_over_time","id");
        public static final int net1798_pwd_ch_prompt=ActivityAdapter.getResId("net1798_pwd_ch_prompt","id");
        public static final int net1798_pwd_ch_sub=ActivityAdapter.getResId("net1798_pwd_ch_sub","id");
        public static final int net1798_pwd_name_account=ActivityAdapter.getResId("net1798_pwd_name_account","id");
        public static final int net1798_pwd_name_name=ActivityAdapter.getResId("net1798_pwd_name_name","id");
        public static final int net1798_pwd_name_new_pwd=ActivityAdapter.getResId("net1798_pwd_name_new_pwd","id");
        public static final int net1798_pwd_name_number=ActivityAdapter.getResId("net1798_pwd_name_number","id");
        public static final int net1798_pwd_name_req_pwd=ActivityAdapter.getResId("net1798_pwd_name_req_pwd","id");
        public static final int net1798_pwd_name_sub=ActivityAdapter.getResId("net1798_pwd_name_sub","id");
        public static final int net1798_service_back=ActivityAdapter.getResId("net1798_service_back","id");
        public static final int net1798_service_phone_number=ActivityAdapter.getResId("net1798_service_phone_number","id");
        public static final int net1798_service_qq_number=ActivityAdapter.getResId("net1798_service_qq_number","id");
        public static final int net1798_service_qqq_number=ActivityAdapter.getResId("net1798_service_qqq_number","id");
        public static final int net1798_service_wx_=ActivityAdapter.getResId("net1798_service_wx_","id");
        public static final int net1798_show_item_cont=ActivityAdapter.getResId("net1798_show_item_cont","id");
        public static final int net1798_show_item_title=ActivityAdapter.getResId("net1798_show_item_title","id");
        public static final int net1798_sub=ActivityAdapter.getResId("net1798_sub","id");
        public static final int net1798_support=ActivityAdapter.getResId("net1798_support","id");
        public static final int net1798_updata_listview=ActivityAdapter.getResId("net1798_updata_listview","id");
        public static final int net1798_view=ActivityAdapter.getResId("net1798_view","id");
        public static final int net1798_web_pre=ActivityAdapter.getResId("net1798_web_pre","id");
        public static final int notify_title=ActivityAdapter.getResId("notify_title","id");
        public static final int pass_remember=ActivityAdapter.getResId("pass_remember","id");
        public static final int pass_remember_click=ActivityAdapter.getResId("pass_remember_click","id");
        public static final int pass_req_cont=ActivityAdapter.getResId("pass_req_cont","id");
        public static final int pass_right=ActivityAdapter.getResId("pass_right","id");
        public static final int pass_title=ActivityAdapter.getResId("pass_title","id");
        public static final int payeco_ckb_vail=ActivityAdapter.getResId("payeco_ckb_vail","id");
        public static final int payeco_ckb_vailbg=ActivityAdapter.getResId("payeco_ckb_vailbg","id");
        public static final int payeco_confirm_keyboard=ActivityAdapter.getResId("payeco_confirm_keyboard","id");
        public static final int payeco_cqpAuth_month_edit=ActivityAdapter.getResId("payeco_cqpAuth_month_edit","id");
        public static final int payeco_cqpAuth_year_edit=ActivityAdapter.getResId("payeco_cqpAuth_year_edit","id");
        public static final int payeco_cqp_authValidate_tv=ActivityAdapter.getResId("payeco_cqp_authValidate_tv","id");
        public static final int payeco_digitBodyLayout=ActivityAdapter.getResId("payeco_digitBodyLayout","id");
        public static final int payeco_digitBodyLayout_hx=ActivityAdapter.getResId("payeco_digitBodyLayout_hx","id");
        public static final int payeco_digit_0=ActivityAdapter.getResId("payeco_digit_0","id");
        public static final int payeco_digit_0_hx=ActivityAdapter.getResId("payeco_digit_0_hx","id");
        public static final int payeco_digit_1=ActivityAdapter.getResId("payeco_digit_1","id");
        public static final int payeco_digit_1_hx=ActivityAdapter.getResId("payeco_digit_1_hx","id");
        public static final int payeco_digit_2=ActivityAdapter.getResId("payeco_digit_2","id");
        public static final int payeco_digit_2_hx=ActivityAdapter.getResId("payeco_digit_2_hx","id");
        public static final int payeco_digit_3=ActivityAdapter.getResId("payeco_digit_3","id");
        public static final int payeco_digit_3_hx=ActivityAdapter.getResId("payeco_digit_3_hx","id");
        public static final int payeco_digit_4=ActivityAdapter.getResId("payeco_digit_4","id");
        public static final int payeco_digit_4_hx=ActivityAdapter.getResId("payeco_digit_4_hx","id");
        public static final int payeco_digit_5=ActivityAdapter.getResId("payeco_digit_5","id");
        public static final int payeco_digit_5_hx=ActivityAdapter.getResId("payeco_digit_5_hx","id");
        public static final int payeco_digit_6=ActivityAdapter.getResId("payeco_digit_6","id");
        public static final int payeco_digit_6_hx=ActivityAdapter.getResId("payeco_digit_6_hx","id");
        public static final int payeco_digit_7=ActivityAdapter.getResId("payeco_digit_7","id");
        public static final int payeco_digit_7_hx=ActivityAdapter.getResId("payeco_digit_7_hx","id");
        public static final int payeco_digit_8=ActivityAdapter.getResId("payeco_digit_8","id");
        public static final int payeco_digit_8_hx=ActivityAdapter.getResId("payeco_digit_8_hx","id");
        public static final int payeco_digit_9=ActivityAdapter.getResId("payeco_digit_9","id");
        public static final int payeco_digit_9_hx=ActivityAdapter.getResId("payeco_digit_9_hx","id");
        public static final int payeco_digit_clear=ActivityAdapter.getResId("payeco_digit_clear","id");
        public static final int payeco_digit_display_1=ActivityAdapter.getResId("payeco_digit_display_1","id");
        public static final int payeco_digit_display_1_hx=ActivityAdapter.getResId("payeco_digit_display_1_hx","id");
        public static final int payeco_digit_display_2=ActivityAdapter.getResId("payeco_digit_display_2","id");
        public static final int payeco_digit_display_2_hx=ActivityAdapter.getResId("payeco_digit_display_2_hx","id");
        public static final int payeco_digit_display_3=ActivityAdapter.getResId("payeco_digit_display_3","id");
        public static final int payeco_digit_display_3_hx=ActivityAdapter.getResId("payeco_digit_display_3_hx","id");
        public static final int payeco_digit_display_4=ActivityAdapter.getResId("payeco_digit_display_4","id");
        public static final int payeco_digit_display_4_hx=ActivityAdapter.getResId("payeco_digit_display_4_hx","id");
        public static final int payeco_digit_ok_hx=ActivityAdapter.getResId("payeco_digit_ok_hx","id");
        public static final int payeco_digit_x_hx=ActivityAdapter.getResId("payeco_digit_x_hx","id");
        public static final int payeco_keyboard=ActivityAdapter.getResId("payeco_keyboard","id");
        public static final int payeco_keyboardBodyLayout=ActivityAdapter.getResId("payeco_keyboardBodyLayout","id");
        public static final int payeco_keyboardBodyLayout_hx=ActivityAdapter.getResId("payeco_keyboardBodyLayout_hx","id");
        public static final int payeco_keyboardKey=ActivityAdapter.getResId("payeco_keyboardKey","id");
        public static final int payeco_keyboardLayout=ActivityAdapter.getResId("payeco_keyboardLayout","id");
        public static final int payeco_keyboardLayout_hx=ActivityAdapter.getResId("payeco_keyboardLayout_hx","id");
        public static final int payeco_keyboardTips=ActivityAdapter.getResId("payeco_keyboardTips","id");
        public static final int payeco_keyboard_editText=ActivityAdapter.getResId("payeco_keyboard_editText","id");
        public static final int payeco_keyboard_editText_bg=ActivityAdapter.getResId("payeco_keyboard_editText_bg","id");
        public static final int payeco_keyboard_editText_hx=ActivityAdapter.getResId("payeco_keyboard_editText_hx","id");
        public static final int payeco_keyboard_hx=ActivityAdapter.getResId("payeco_keyboard_hx","id");
        public static final int payeco_keyboard_key=ActivityAdapter.getResId("payeco_keyboard_key","id");
        public static final int payeco_keyboard_password=ActivityAdapter.getResId("payeco_keyboard_password","id");
        public static final int payeco_keyboard_password_hx=ActivityAdapter.getResId("payeco_keyboard_password_hx","id");
        public static final int payeco_keyborad_cancel=ActivityAdapter.getResId("payeco_keyborad_cancel","id");
        public static final int payeco_loading_text=ActivityAdapter.getResId("payeco_loading_text","id");
        public static final int payeco_plugin_ckb_datetimelayout=ActivityAdapter.getResId("payeco_plugin_ckb_datetimelayout","id");
        public static final int payeco_plugin_ckb_spinnerlayout=ActivityAdapter.getResId("payeco_plugin_ckb_spinnerlayout","id");
        public static final int payeco_progressBar=ActivityAdapter.getResId("payeco_progressBar","id");
        public static final int payeco_waitHttpResDialog=ActivityAdapter.getResId("payeco_waitHttpResDialog","id");
        public static final int pwd_req_state=ActivityAdapter.getResId("pwd_req_state","id");
        public static final int pwd_state=ActivityAdapter.getResId("pwd_state","id");
        public static final int queren=ActivityAdapter.getResId("queren","id");
        public static final int relativeLayout=ActivityAdapter.getResId("relativeLayout","id");
        public static final int scrollView=ActivityAdapter.getResId("scrollView","id");
        public static final int send_code=ActivityAdapter.getResId("send_code","id");
        public static final int spiner_text=ActivityAdapter.getResId("spiner_text","id");
        public static final int surfaceview=ActivityAdapter.getResId("surfaceview","id");
        public static final int textView=ActivityAdapter.getResId("textView","id");
        public static final int text_content=ActivityAdapter.getResId("text_content","id");
        public static final int time=ActivityAdapter.getResId("time","id");
        public static final int tvTextToast=ActivityAdapter.getResId("tvTextToast","id");
        public static final int user_title=ActivityAdapter.getResId("user_title","id");
        public static final int username=ActivityAdapter.getResId("username","id");
        public static final int username_clean=ActivityAdapter.getResId("username_clean","id");
        public static final int userpass=ActivityAdapter.getResId("userpass","id");
        public static final int userpass_req=ActivityAdapter.getResId("userpass_req","id");
        public static final int userpass_req_title=ActivityAdapter.getResId("userpass_req_title","id");
        public static final int web_comment_cont=ActivityAdapter.getResId("web_comment_cont","id");
        public static final int web_comment_edit=ActivityAdapter.getResId("web_comment_edit","id");
        public static final int web_comment_sub=ActivityAdapter.getResId("web_comment_sub","id");
        public static final int webview=ActivityAdapter.getResId("webview","id");
    }

    public static final class string {
        public static final int app_name=ActivityAdapter.getResId("app_name", "string");
        public static final int app_tip=ActivityAdapter.getResId("app_tip","string");

        public static final int net1798_logo=ActivityAdapter.getResId("net1798_logo","string");
        public static final int net1798_change_user=ActivityAdapter.getResId("net1798_change_user","string");
        public static final int net1798_login_check_user=ActivityAdapter.getResId("net1798_login_check_user","string");
        public static final int net1798_user_login=ActivityAdapter.getResId("net1798_user_login","string");
        public static final int net1798_user_name=ActivityAdapter.getResId("net1798_user_name","string");
        public static final int net1798_user_password=ActivityAdapter.getResId("net1798_user_password","string");
        public static final int net1798_user_password_req=ActivityAdapter.getResId("net1798_user_password_req","string");
        public static final int net1798_login_str=ActivityAdapter.getResId("net1798_login_str","string");
        public static final int net1798_regist_str=ActivityAdapter.getResId("net1798_regist_str","string");
        public static final int net1798_formal_str=ActivityAdapter.getResId("net1798_formal_str","string");
        public static final int net1798_goto_login_str=ActivityAdapter.getResId("net1798_goto_login_str","string");
        public static final int net1798_goto_regist_str=ActivityAdapter.getResId("net1798_goto_regist_str","string");
        public static final int net1798_req_pass=ActivityAdapter.getResId("net1798_req_pass","string");
        public static final int net1798_user_phone=ActivityAdapter.getResId("net1798_user_phone","string");
        public static final int net1798_login_check_phone=ActivityAdapter.getResId("net1798_login_check_phone","string");
        public static final int net1798_user_phone_code=ActivityAdapter.getResId("net1798_user_phone_code","string");
        public static final int net1798_app_name=ActivityAdapter.getResId("net1798_app_name","string");
        public static final int net1798_playgame_str=ActivityAdapter.getResId("net1798_playgame_str","string");
        public static final int net1798_user_login_app=ActivityAdapter.getResId("net1798_user_login_app","string");
        public static final int net1798_visitor_mode=ActivityAdapter.getResId("net1798_visitor_mode","string");
        public static final int net1798_now_name=ActivityAdapter.getResId("net1798_now_name","string");
        public static final int net1798_visitor_str=ActivityAdapter.getResId("net1798_visitor_str","string");
        public static final int net1798_visitor_formal_str=ActivityAdapter.getResId("net1798_visitor_formal_str","string");
        public static final int net1798_user_center=ActivityAdapter.getResId("net1798_user_center","string");
        public static final int net1798_user_regist=ActivityAdapter.getResId("net1798_user_regist","string");

        public static final int pay_result_callback_msg=ActivityAdapter.getResId("pay_result_callback_msg","string");
        public static final int pay_result_tip=ActivityAdapter.getResId("pay_result_tip","string");

        public static final int payeco_error_get_order_error=ActivityAdapter.getResId("payeco_error_get_order_error","string");
        public static final int payeco_plugin_pay_fail=ActivityAdapter.getResId("payeco_plugin_pay_fail","string");
        public static final int payeco_plugin_pay_verify_fail=ActivityAdapter.getResId("payeco_plugin_pay_verify_fail","string");
        public static final int payeco_plugin_pay_init_fail=ActivityAdapter.getResId("payeco_plugin_pay_init_fail","string");
        public static final int payeco_pay_cvn2=ActivityAdapter.getResId("payeco_pay_cvn2","string");
        public static final int payeco_pay_validate=ActivityAdapter.getResId("payeco_pay_validate","string");
        public static final int payeco_prompt=ActivityAdapter.getResId("payeco_prompt","string");
        public static final int payeco_confirm=ActivityAdapter.getResId("payeco_confirm","string");
        public static final int payeco_networkError=ActivityAdapter.getResId("payeco_networkError","string");

        public static final int payeco_keyboard_pre=ActivityAdapter.getResId("payeco_keyboard_pre","string");
        public static final int payeco_keyboard_next=ActivityAdapter.getResId("payeco_keyboard_next","string");
        public static final int payeco_keyboard_confirm=ActivityAdapter.getResId("payeco_keyboard_confirm","string");
        public static final int payeco_keyboard=ActivityAdapter.getResId("payeco_keyboard","string");
        public static final int payeco_keyboard_digital=ActivityAdapter.getResId("payeco_keyboard_digital","string");
        public static final int payeco_keyboard_symbol=ActivityAdapter.getResId("payeco_keyboard_symbol","string");
        public static final int payeco_keyboard_character=ActivityAdapter.getResId("payeco_keyboard_character","string");
        public static final int payeco_keyboard_tips=ActivityAdapter.getResId("payeco_keyboard_tips","string");
        public static final int payeco_keyboard_delete=ActivityAdapter.getResId("payeco_keyboard_delete","string");

        public static final int payeco_plugin_initing=ActivityAdapter.getResId("payeco_plugin_initing","string");
        public static final int payeco_keyboard_edit_hint=ActivityAdapter.getResId("payeco_keyboard_edit_hint","string");
    }
    public static final class layout {
        public static final int net1798_loading=ActivityAdapter.getResId("net1798_loading","layout");

        public static final int net1798_name_number=ActivityAdapter.getResId("net1798_name_number","layout");

        public static final int net17998_activity_pwd_req=ActivityAdapter.getResId("net17998_activity_pwd_req","layout");
        public static final int net17998_activity_pwd_req_name=ActivityAdapter.getResId("net17998_activity_pwd_req_name","layout");


        public static final int net1798_login=ActivityAdapter.getResId("net1798_login","layout");
        public static final int net1798_register=ActivityAdapter.getResId("net1798_register","layout");
        public static final int yeepay_plugin_webview=ActivityAdapter.getResId("yeepay_plugin_webview","layout");
        public static final int payeco_plugin_vedio=ActivityAdapter.getResId("payeco_plugin_vedio","layout");
        public static final int net1798_alert=ActivityAdapter.getResId("net1798_alert","layout");
        public static final int net1798_updata=ActivityAdapter.getResId("net1798_updata","layout");

        public static final int net1798_push_info=ActivityAdapter.getResId("net1798_push_info","layout");
        public static final int net1798_push_over=ActivityAdapter.getResId("net1798_push_over","layout");

        public static final int net1798_float_view=ActivityAdapter.getResId("net1798_float_view","layout");

        public static final int net1798_float=ActivityAdapter.getResId("net1798_float","layout");
        public static final int net1798_float_title=ActivityAdapter.getResId("net1798_float_title","layout");
        public static final int net1798_float_input_item=ActivityAdapter.getResId("net1798_float_input_item","layout");
        public static final int net1798_float_setting=ActivityAdapter.getResId("net1798_float_setting","layout");
        public static final int net1798_float_setting_item=ActivityAdapter.getResId("net1798_float_setting_item","layout");
        public static final int net1798_float_show_item=ActivityAdapter.getResId("net1798_float_show_item","layout");
        public static final int net1798_float_user_info=ActivityAdapter.getResId("net1798_float_user_info","layout");
        public static final int net1798_float_change_pwd=ActivityAdapter.getResId("net1798_float_change_pwd","layout");
        public static final int net1798_float_change_phone=ActivityAdapter.getResId("net1798_float_change_phone","layout");
        public static final int net1798_float_change_info=ActivityAdapter.getResId("net1798_float_change_info","layout");
        public static final int net1798_float_change_info_sm=ActivityAdapter.getResId("net1798_float_change_info_sm","layout");
        public static final int net1798_float_change_item=ActivityAdapter.getResId("net1798_float_change_item","layout");
        public static final int net1798_float_detail=ActivityAdapter.getResId("net1798_float_detail","layout");
        public static final int net1798_float_detail_more=ActivityAdapter.getResId("net1798_float_detail_more","layout");
        public static final int net1798_float_detail_infor=ActivityAdapter.getResId("net1798_float_detail_infor","layout");
        public static final int net1798_float_permissions=ActivityAdapter.getResId("net1798_float_permissions","layout");

        public static final int net1798_send_dynamic=ActivityAdapter.getResId("net1798_send_dynamic","layout");
        public static final int net1798_web=ActivityAdapter.getResId("net1798_web","layout");
        public static final int net1798_custom_toast=ActivityAdapter.getResId("net1798_custom_toast","layout");

        public static final int net1798_user_service=ActivityAdapter.getResId("net1798_user_service","layout");
        public static final int net1798_notify=ActivityAdapter.getResId("net1798_notify","layout");
        public static final int net1798_updata_listview_item=ActivityAdapter.getResId("net1798_updata_listview_item","layout");

        public static final int net1798_alert_1=ActivityAdapter.getResId("net1798_alert_1","layout");

        public static final int payeco_plugin_wait_dialog=ActivityAdapter.getResId("payeco_plugin_wait_dialog","layout");

        public static final int pay_result=ActivityAdapter.getResId("pay_result","layout");

        public static final int payeco_plugin_credit_keyboard=ActivityAdapter.getResId("payeco_plugin_credit_keyboard","layout");
        public static final int payeco_plugin_credit_keyboard_land=ActivityAdapter.getResId("payeco_plugin_credit_keyboard_land","layout");
        public static final int payeco_plugin_hxkeyboard=ActivityAdapter.getResId("payeco_plugin_hxkeyboard","layout");
        public static final int payeco_plugin_hxkeyboard_land=ActivityAdapter.getResId("payeco_plugin_hxkeyboard_land","layout");
        public static final int payeco_plugin_keyboard=ActivityAdapter.getResId("payeco_plugin_keyboard","layout");
        public static final int payeco_plugin_keyboard_land=ActivityAdapter.getResId("payeco_plugin_keyboard_land","layout");
        public static final int payeco_plugin_record=ActivityAdapter.getResId("payeco_plugin_record","layout");
        public static final int payeco_plugin_spinner_itme=ActivityAdapter.getResId("payeco_plugin_spinner_itme","layout");
    }
    public static final class dimen {
        public static final int net1798_setting_height=ActivityAdapter.getResId("net1798_setting_height","dimen");
        public static final int net1798_setting_width=ActivityAdapter.getResId("net1798_setting_width","dimen");

        public static final int activity_horizontal_margin=ActivityAdapter.getResId("activity_horizontal_margin","dimen");
        public static final int activity_vertical_margin=ActivityAdapter.getResId("activity_vertical_margin","dimen");
        public static final int payeco_larger_textsize=ActivityAdapter.getResId("payeco_larger_textsize","dimen");
        public static final int payeco_large_textsize=ActivityAdapter.getResId("payeco_large_textsize","dimen");
        public static final int payeco_middle_textsize=ActivityAdapter.getResId("payeco_middle_textsize","dimen");
        public static final int payeco_normal_textsize=ActivityAdapter.getResId("payeco_normal_textsize","dimen");
        public static final int payeco_button_textsize=ActivityAdapter.getResId("payeco_button_textsize","dimen");
        public static final int payeco_pw_textsize=ActivityAdapter.getResId("payeco_pw_textsize","dimen");
        public static final int payeco_small_textsize=ActivityAdapter.getResId("payeco_small_textsize","dimen");
        public static final int payeco_smaller_textsize=ActivityAdapter.getResId("payeco_smaller_textsize","dimen");
        public static final int payeco_pwkeyboard_button_textsize=ActivityAdapter.getResId("payeco_pwkeyboard_button_textsize","dimen");

    }
    public static final class color {
        public static final int colorPrimary=ActivityAdapter.getResId("colorPrimary","color");
        public static final int colorPrimaryDark=ActivityAdapter.getResId("colorPrimaryDark","color");
        public static final int colorAccent=ActivityAdapter.getResId("colorAccent","color");

        public static final int payeco_bgColor=ActivityAdapter.getResId("payeco_bgColor","color");
        public static final int payeco_titleTextColor=ActivityAdapter.getResId("payeco_titleTextColor","color");
        public static final int payeco_hintTextColor=ActivityAdapter.getResId("payeco_hintTextColor","color");
        public static final int payeco_textColorWhite=ActivityAdapter.getResId("payeco_textColorWhite","color");
        public static final int payeco_textColorBlue=ActivityAdapter.getResId("payeco_textColorBlue","color");
        public static final int payeco_textColorYellow=ActivityAdapter.getResId("payeco_textColorYellow","color");
        public static final int payeco_textColorGrayTwo=ActivityAdapter.getResId("payeco_textColorGrayTwo","color");
        public static final int payeco_textColorBlack=ActivityAdapter.getResId("payeco_textColorBlack","color");
        public static final int payeco_tipsTextColor=ActivityAdapter.getResId("payeco_tipsTextColor","color");

        public static final int navpage=ActivityAdapter.getResId("navpage","color");
        public static final int net1798_toast_info=ActivityAdapter.getResId("net1798_toast_info","color");
        public static final int net1798_user_info_name=ActivityAdapter.getResId("net1798_user_info_name","color");
        public static final int net1798_title_Color=ActivityAdapter.getResId("net1798_title_Color","color");
        public static final int net1798_uesr_edit=ActivityAdapter.getResId("net1798_uesr_edit","color");
        public static final int net1798_uesr_info=ActivityAdapter.getResId("net1798_uesr_info","color");
        public static final int net1798_btn=ActivityAdapter.getResId("net1798_btn","color");
        public static final int net1798_user_name_pass=ActivityAdapter.getResId("net1798_user_name_pass","color");
        public static final int net1798_user_name_pass_edit=ActivityAdapter.getResId("net1798_user_name_pass_edit","color");
        public static final int WRITE=ActivityAdapter.getResId("WRITE","color");
    }
    public static final class style {
        public static final int AppBaseTheme=ActivityAdapter.getResId("AppBaseTheme","style");
        public static final int AppTheme=ActivityAdapter.getResId("AppTheme","style");
        public static final int Theme_AppCompat_Light_NoActionBar=ActivityAdapter.getResId("Theme_AppCompat_Light_NoActionBar","style");
        public static final int net1798_theme=ActivityAdapter.getResId("net1798_theme","style");
        public static final int payeco_pluginNormalText=ActivityAdapter.getResId("payeco_pluginNormalText","style");
        public static final int payeco_pluginSpinnerButton=ActivityAdapter.getResId("payeco_pluginSpinnerButton","style");
        public static final int payeco_keyboardButton=ActivityAdapter.getResId("payeco_keyboardButton","style");
        public static final int payeco_keyboardDigitButton_hx=ActivityAdapter.getResId("payeco_keyboardDigitButton_hx","style");
        public static final int payeco_datepPickDialog=ActivityAdapter.getResId("payeco_datepPickDialog","style");
        public static final int payeco_fullHeightDialog=ActivityAdapter.getResId("payeco_fullHeightDialog","style");
        public static final int net1798_NoBackGroundDialog=ActivityAdapter.getResId("net1798_NoBackGroundDialog","style");

        public static final int user_service_text=ActivityAdapter.getResId("user_service_text","style");
        public static final int main_title=ActivityAdapter.getResId("main_title","style");
        public static final int net1798_sub_btn=ActivityAdapter.getResId("net1798_sub_btn","style");

        public static final int NavPage=ActivityAdapter.getResId("NavPage","style");


    }
    public static final class attr {

    }
}
