/*
 * Holds the keys under which user session values are kept in shared preferences;
 * DataManager.getUser reads TOKEN, IM_TOKEN, ID, NAME, FACE, USER_ID and CHANNEL_ID back into
 * memory by these keys.
 */
package com.fenvatec.customagent.base.constants;

public class SharedPreference {

    public final static String NAME      = "sp_name";
    public final static String ACCOUNT   = "sp_account";
    public final static String PASSWORD  = "sp_password";
    public final static String USER_ID   = "sp_user_id";
    public final static String ID        = "sp_id";
    public final static String TOKEN     = "sp_token";
    public final static String IM_TOKEN  = "sp_im_token";
    public final static String CHECK     = "sp_check";
    public final static String FACE      = "sp_face";
    public final static String FROM      = "sp_from";
    public final static String CHANNEL_ID     = "sp_channel_id";

}
