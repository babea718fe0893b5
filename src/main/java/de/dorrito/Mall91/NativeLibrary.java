package de.dorrito.Mall91;

/**
 * Exposes values held in the native library; every getter needs the library loaded first, which
 * the static block does on first use of the class.
 */
public class NativeLibrary {

   // Loads the 'native-lib' library when this class is first used.
   static {
      // Throws UnsatisfiedLinkError when the class is first used if the library is not packaged
      // for the device's ABI.
      System.loadLibrary("native-lib");
   }

   /**
    * A native method that is implemented by the 'native-lib' native library,
    * which is packaged with this application.
    */
   public static native String getPushServer();
   public static native String getXANAppName();
   public static native String getXANAppKey();
   public static native String getGCMSenderId();
   public static native String getBasicToken();
}
