/*
 * Sets up the RongIM chat library and tells it how to show user names and avatars. init must be
 * called once with a Context before chat screens are used; it registers image and camera input
 * options for private chats and a provider that answers user-info lookups from DataManager's
 * current user and friends map. Because the provider reads DataManager each time it is asked,
 * names and avatars reflect whatever DataManager holds at lookup time.
 */
package com.fenvatec.customagent.base.manager;

import android.content.Context;
import android.net.Uri;

import com.fenvatec.customagent.base.model.Friend;
import com.alnonor.libirary.utils.EmptyUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class IMManager {

    private volatile static IMManager mManager;

    private IMManager() {        
    }
    
    public synchronized static IMManager getInstance(){
        if (mManager == null) {
            mManager = new IMManager();
        }
        return mManager;
    }
    
    public void init(Context context){        
        RongIM.init(context);
        
        //扩展键盘功能
        InputProvider.ExtendProvider[] singleProvider1 =
            {
                new ImageInputProvider(RongContext.getInstance()),  //图片
                new CameraInputProvider(RongContext.getInstance()), //相机
            };
        // Replaces the default extension panel for private conversations only, so these two
        // options apply there and other conversation types keep their defaults.
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE,singleProvider1);
        
        
        //设置用户头像和用户名的提供者
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String id) {
                String name = null;
                String face = null;
                if(id.equals(DataManager.getInstance().mId)){
                    name = DataManager.getInstance().mName;
                    face = DataManager.getInstance().mFace;
                }else if(DataManager.getInstance().mFriends.containsKey(id)){
                        Friend friend = DataManager.getInstance().mFriends.get(id);
                        name = friend.getName();
                        face = friend.getFace();
                  }             
                // An empty or null face string becomes a null avatar Uri rather than a parsed
                // empty Uri.
                return new UserInfo(id, name, EmptyUtil.isEmpty(face) ? null : Uri.parse(face));
            }
        }, false);

    }
}
