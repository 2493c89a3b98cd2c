/*
 * Groups the SDK's shared constants in nested holder classes. These cover login and action type
 * codes, backend error codes, result keys, payment and charge types, promotion states, event ids,
 * language ids, preference keys and install source codes. Every value is a compile-time constant,
 * so Java copies it into the classes that use it, and a changed value needs those classes rebuilt.
 */
package com.miterex.sdk.internal.constant;

public class Constant {

	public static final String EMPTY = "";
	public static final String UNKNOWN = "unknown";
	
	/**
	 * Login types run from 0 to 4, with NONE as 0.
	 */
	public class LoginType{
		public static final int NONE = 0;
		public static final int MYID = 1;
		public static final int MYCHAT = 2;
		public static final int FACEBOOK = 3;
		public static final int QUICK_LOGIN = 4;
	}
	
	/**
	 * Action codes start at 101, so they never equal a LoginType value.
	 */
	public class ActionType{
		public static final int LOGIN = 101;
		public static final int PROMOTION = 102;
		public static final int ACCOUNT = 103;
		public static final int PAYMENT = 104;
		public static final int COIN = 105;
		public static final int SETTING = 106;
	}
	
	/**
	 * The API codes are negative, at -1503 to -1506 and -2000 to -2017. INTERNAL_ERROR and
	 * NETWORK_ERROR are positive, so they cannot collide with them.
	 */
	public abstract class BACKEND_ERROR_CODE{
		public static final int API_CODE_TOKEN_INVALID = -1504;
		public static final int FAIL_CHECK_LOGIN = -1503;
		public static final int INTERNAL_ERROR = 3000;
		public static final int NETWORK_ERROR = 3001;
		
		public static final int API_CODE_LOGGED_OTHER_DEVICE = -1506;
		public static final int API_CODE_DO_NOT_HAVE_TOKEN = -1505;
		
		//payment error
		public static final int  API_CODE_PAYMENT_FAIL = -2000;
		public static final int  API_CODE_PAYMENT_CHECK_CARD_FAIL = -2001;
		public static final int  API_CODE_PAYMENT_CHECK_CARD_ALREADY_USED = -2002;
		public static final int  API_CODE_PAYMENT_TOP_UP_CARD_FAIL = -2003;
		public static final int  API_CODE_PAYMENT_INVALID_PACKAGE = -2004;
		public static final int  API_CODE_PAYMENT_NOT_ENOUGH_MONEY = -2005;
		public static final int  API_CODE_PAYMENT_NOT_ENOUGH_COIN_IN_WALLET = -2006;
		public static final int  API_CODE_PAYMENT_DUPLICATE_CARD = -2007;
		public static final int  API_CODE_PAYMENT_CHARGE_CARD_FAIL = -2008;
		public static final int  API_CODE_PAYMENT_CAN_NOT_DECREASE_WALLET = -2009;
		public static final int  API_CODE_PAYMENT_TRANSACTION_FAIL = -2010;
		public static final int  API_CODE_PAYMENT_CAN_NOT_INCREASE_WALLET = -2011;
		public static final int  API_CODE_PAYMENT_ACCOUNT_NOT_EXIST = -2012;
		public static final int  API_CODE_PAYMENT_CONVERT_GAME_COIN_FAIL = -2013;
		public static final int  API_CODE_PAYMENT_HISTORY_FAIL = -2014;
		
		/**
		 * The payment codes run without gaps from -2000 to -2017.
		 */
		public static final int  API_CODE_PAYMENT_PROVIDER_FAIL = -2015;
		public static final int  API_CODE_PAYMENT_REQUIRE_SERVER_ID = -2016;
		public static final int  API_CODE_PAYMENT_PAYMENT_TYPE_NOT_SUPPORT = -2017;
		
		
	}
	
	/**
	 * OK and FAIL are status values, while the strings are key names, each equal to its constant's
	 * name.
	 */
	public class Result{
		public static final int OK = 0;
		public static final int FAIL = 1;

		public static final String MESSAGE = "MESSAGE";
		public static final String RETURN_CODE = "RETURN_CODE";
		public static final String MYID = "MYID";
		public static final String LOGIN_TYPE = "LOGIN_TYPE";
		public static final String ACTION_TYPE = "ACTION_TYPE";
		public static final String PAYMENT_TYPE = "PAYMENT_TYPE";
		
	}
	
	/**
	 * Declared abstract so the holder cannot be instantiated directly; it only carries constants.
	 */
	public abstract class PAYMENT_TYPE{
		public static final int GAME = 0;
		public static final int WALLET = 1;
	}
	
	public abstract class CHARGE_TYPE{
		
		public static final String  WALLET = "wallet";
		public static final String  GAME_PACKAGE = "game_package";
		public static final String  GAME_COIN = "game_coin";
	}
	
	public abstract class PROMOTION_STATUS{

		/**
		 * -1 if closed,
		 * 0 if not yet open,
		 * 1 if open
		 */
		public static final int CLOSED = -1;
		public static final int NOT_YET = 0;
		public static final int OPEN = 1;
	}
	
	
	public abstract class EVENT{

		public static final int EVENT_ACCOUNT = 1;
		public static final int EVENT_NEWS = 2;
		public static final int EVENT_SETTINGS = 3;
		public static final int EVENT_COIN = 4;
		public static final int EVENT_PROMOTION = 5;
		
	}
	
	/**
	 * Locale-style identifiers: ENG is a bare language code, while MY adds a region.
	 */
	public abstract class LANG_ID{

		public static final String ENG = "en";
		public static final String MY = "my_MM";  // Myanmar
		
	}
	
	/**
	 * NO and YES are flag values, and CHECK is a key name string.
	 */
	public abstract class UPDATE_SECRECT_QA{

		public static final int NO = 0;
		public static final int YES = 1;
		public static final String CHECK = "UPDATE_SECRECT_QA_CHECK";
		
	}
	
	/**
	 * TRACK_REQUEST names the boolean that records a successful install report. Renaming a key
	 * that has been written leaves the stored value unread under the new name.
	 */
	public abstract class PREF_KEY{

		public static final String  TRACK_REQUEST = "track_request";
		public static final String  HELP_LINKS = "help_link";
		public static final String  SERVER_ID = "server_id";
		public static final String  BANNER_INFO = "banner_info";
		public static final String  BUBBLE_CLICKABLE = "bubble_clickabke";
		
		public static final String  FIRST_CALL= "first_call";
		public static final String  SHOW_BANNER= "show_banner";
		public static final String  LANGUAGE_ID= "language_id";
		public static final String  UPDATE_CHANNEL= "update_channel";
		
		public static final String  INSTALL_UTM_SOURCE= "install_utm_source";
		public static final String  CACHE_UTM_SOURCE= "cache_utm_source";
	}
	
	/**
	 * HELP_TYPE.MYID is the int 15, unlike Result.MYID, which is a string key.
	 */
	public abstract class HELP_TYPE{
		public static final int MYID = 15;
	}
	
	
	/**
	 * Stored install source codes. The attribution code compares against GOOGLE_PLAY, DEEP_LINK
	 * and FACEBOOK_DEFERER, and a Play referrer overrides the others. UNKNOWN is -1, apart from
	 * the four-digit codes.
	 */
	public abstract class CURRENT_UTM_SOURCE{
		public static final int GOOGLE_PLAY = 1111;
		public static final int DEEP_LINK = 2222;
		public static final int TRACK_LOG = 3333;
		public static final int FACEBOOK_DEFERER = 4444;
		public static final int UNKNOWN = -1;
	}
}
