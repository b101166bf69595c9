/*
 * Checks two data-class rules under Robolectric. The first is that
 * PostAbstractList.fetchFirstLevel picks the level "0" entry out of a forward chain parsed by
 * fastjson. The second is that a UserInfo, LatLng included, comes back intact after a trip through
 * a Bundle and a real Parcel. Going through an actual Parcel, rather than only the Bundle, makes
 * the round trip run UserInfo's own Parcelable write and read code.
 */
package com.lanlanix.entity;

import android.os.Bundle;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Rules of the data classes that screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class EntityRulesTest {

    /** The forward screen shares the original post: the level "0" entry of the chain. */
    @Test
    public void originalPostOfAForwardChainIsLevelZero() {
        // The level "0" entry sits in the middle of the array, so the lookup must go by postLevel
        // rather than by position; the third entry carries no content or userCard at all.
        List<PostAbstractList> chain = JSON.parseArray("["
                + "{\"postLevel\":\"1\",\"postAbstract\":{\"postId\":\"p2\",\"content\":\"forward\"}},"
                + "{\"postLevel\":\"0\",\"postAbstract\":{\"postId\":\"p1\",\"content\":\"original\"},"
                + "\"userCard\":{\"userName\":\"Dr A\"}},"
                + "{\"postLevel\":\"2\",\"postAbstract\":{\"postId\":\"p3\"}}]", PostAbstractList.class);

        PostAbstractList first = PostAbstractList.fetchFirstLevel(chain);
        assertEquals("p1", first.getPostAbstract().getPostId());
        assertEquals("original", first.getPostAbstract().getContent());
        assertEquals("Dr A", first.getUserCard().getUserName());

        // With the level "0" entry removed, and for a null list, the lookup gives null rather than
        // throwing.
        assertNull(PostAbstractList.fetchFirstLevel(Arrays.asList(chain.get(0), chain.get(2))));
        assertNull(PostAbstractList.fetchFirstLevel(null));
    }

    /** Screens keep the signed-in user in their saved state and read it back from there. */
    @Test
    public void signedInUserSurvivesTheSavedState() {
        // currentTime is 1700000000000, beyond int range, so the assertion below also proves it is
        // carried as a long.
        UserInfo user = JSON.parseObject("{\"userSeqId\":\"2001\",\"userName\":\"Li\",\"accountType\":11,"
                + "\"currentTime\":1700000000000,\"consultSwitch\":\"1\",\"province\":\"44\"}", UserInfo.class);
        user.setPt(new LatLng(22.5, 114.1));
        Bundle state = new Bundle();
        state.putParcelable("userInfo", user);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinding to position 0 is required before reading; without it readBundle would start
        // after the written data.
        parcel.setDataPosition(0);
        // UserInfo's class loader is passed so that the parcelled entry can be rebuilt as a
        // UserInfo when getParcelable runs.
        Bundle restored = parcel.readBundle(UserInfo.class.getClassLoader());
        parcel.recycle();
        UserInfo back = restored.getParcelable("userInfo");

        assertEquals("2001", back.getUserSeqId());
        assertEquals("Li", back.getUserName());
        assertEquals(11, back.getAccountType());
        assertEquals(1700000000000L, back.getCurrentTime());
        assertEquals("1", back.getConsultSwitch());
        assertEquals("44", back.getProvince());
        // A delta of 0 demands that the restored coordinates equal the originals exactly.
        assertEquals(22.5, back.getPt().latitude, 0);
        assertEquals(114.1, back.getPt().longitude, 0);
    }
}
