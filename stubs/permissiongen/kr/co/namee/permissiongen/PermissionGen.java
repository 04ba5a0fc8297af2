/*
 * Stand-in for the PermissionGen library: asks for permissions and calls the activity's
 * @PermissionSuccess or @PermissionFail method of the request code with the answer.
 */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class PermissionGen {
	public static void needPermission(Activity activity, int requestCode, String... permissions) {
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				// Once any listed permission is missing, this stub asks again for all of them,
				// granted ones included, whereas PermissionGen requests only those still denied.
				activity.requestPermissions(permissions, requestCode);
				return;
			}
		}
		invoke(activity, PermissionSuccess.class, requestCode);
	}

	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				invoke(activity, PermissionFail.class, requestCode);
				return;
			}
		}
		invoke(activity, PermissionSuccess.class, requestCode);
	}

	private static void invoke(Activity activity, Class<? extends Annotation> type, int requestCode) {
		for (Method method : activity.getClass().getDeclaredMethods()) {
			Annotation annotation = method.getAnnotation(type);
			int code = annotation instanceof PermissionSuccess ? ((PermissionSuccess) annotation).requestCode()
					: annotation instanceof PermissionFail ? ((PermissionFail) annotation).requestCode() : -1;
			if (annotation != null && code == requestCode) {
				try {
					method.setAccessible(true);
					method.invoke(activity);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
