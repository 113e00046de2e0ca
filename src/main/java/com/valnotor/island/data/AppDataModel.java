/*
 * Holder for the logged-in user's fields, which AppSaveData stores as JSON in the login data file.
 */
package com.valnotor.island.data;

public class AppDataModel {
	//保存的用户登录后数据
	public static class LoginData{
		public String token;
		public String head_image;
		public String phone;
		public String password;
		public String nick_name;
		public String  user_id;
		public boolean isLogin;
	}
}
