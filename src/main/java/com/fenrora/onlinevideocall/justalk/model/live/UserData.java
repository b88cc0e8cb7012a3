/*
 * One live user's data: the user object the server sends, read into ChatUser's fields.
 */
package com.fenrora.onlinevideocall.justalk.model.live;

import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;

public class UserData extends ChatUser {
}
