/*
 * Turns an array of permission names into a permission-request intent and the returned intent back
 * into a map from each name to whether it was granted. getSynchronousResult answers without an
 * intent when the array is empty or every permission is already held, and gives null otherwise.
 * createIntent stores the array under the same PERMISSIONS extra key that parseResult reads back,
 * next to the PERMISSION_GRANT_RESULTS extra.
 */
package activityresult.contracts;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;

import kotlin.collections.MapsKt;

import kotlin.collections.CollectionsKt;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An {@link ActivityResultContract} to request permissions.
 */
public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
    @Override
    public final Intent createIntent(ComponentActivity context, Object input) {
        // A non-String[] input throws ClassCastException here, before the context check.
        String[] permissions = (String[]) input;
        //检查上下文非空
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
        return intent;
    }

    @Override
    public final ActivityResultContract.SynchronousResult getSynchronousResult(ComponentActivity context, Object input) {
        // Results: an empty array gives an empty map, and ["CAMERA"] already granted gives
        // {CAMERA=true}. If any name is not granted the result is null, so the answer must come
        // through the intent.
        String[] permissions = (String[]) input;
        //检查上下文非空
        Intrinsics.checkNotNullParameter(context, "context");
        //获取是否为空
        if (permissions.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(MapsKt.emptyMap());
        }
        boolean allGranted = true;
        for (String perm : permissions) {
            //获取验证权限状态
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                // 有权限未授予
                allGranted = false;
                // The first permission that is not granted settles the answer, so the rest are not
                // checked.
                break;
            }
        }
        //获取验证所有都是开启的
        if (allGranted) {
            // 容量至少为16
            int capacity = MapsKt.mapCapacity(permissions.length);
            // mapCapacity sizes the map for the given count without rehashing; 3 names give 3+1=4,
            // raised to 16. LinkedHashMap keeps the input order, and a repeated name becomes a
            // single key.
            Map<String, Boolean> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            //获取权限循环添加
            for (String perm : permissions) {
                map.put(perm, true);
            }
            //返回新同步结果
            return new ActivityResultContract.SynchronousResult<>(map);
        }
        return null;
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        //只有不出错才能进一步执行
        Map map = MapsKt.emptyMap();
        // A result code other than RESULT_OK, or a null intent, gives an empty map, the same as
        // when the extras are missing.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            // 缺少结果时返回空映射
            if (grantResults == null || permissions == null)
                return map;

            //获取开启权限长度总数
            int size = grantResults.length;
            ArrayList<Boolean> grants = new ArrayList<>(size);
            for (int grantResult : grantResults) {
                grants.add(grantResult == PackageManager.PERMISSION_GRANTED ? Boolean.TRUE : Boolean.FALSE);
            }
            ArrayList<String> names = new ArrayList<>();
            //跳过空的权限名
            for (String permission : permissions) {
                // Null names are dropped before pairing, so the results pair by position with the
                // names that remain: names [A, null, B] with results [granted, denied, granted]
                // give A=true, B=false.
                if (permission != null) {
                    names.add(permission);
                }
            }
            Iterator<String> nameIterator = names.iterator();
            Iterator<Boolean> grantIterator = grants.iterator();
            ArrayList<Pair<String, Boolean>> pairs = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(names, 10), CollectionsKt.collectionSizeOrDefault(grants, 10)));
            //按顺序配对权限和结果
            while (nameIterator.hasNext() && grantIterator.hasNext()) {
                pairs.add(new Pair(nameIterator.next(), grantIterator.next()));
            }
            //返回新的集合权限
            map = MapsKt.toMap(pairs);
        }
        return map;
    }
}
