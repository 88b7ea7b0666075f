/*
 * Carries five int fields through Android's Parcel mechanism. writeToParcel writes count, gid, id,
 * pid and uid in that order, and CREATOR.createFromParcel reads them back in the same order into a
 * new instance, so the two lists must stay aligned.
 */
package com.dorrodor.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCar implements Parcelable {
	private int count;
	private int gid;
	private int id;
	private int pid;
	private int uid;

	public static final Parcelable.Creator<UserCar> CREATOR = new Creator<UserCar>() {

		@Override
		public UserCar createFromParcel(Parcel source) {
			UserCar userCar = new UserCar();
			// Only the order of readInt calls maps values to fields; swapping two of them would
			// silently put, for example, gid's value into count with no error raised.
			userCar.count = source.readInt();
			userCar.gid = source.readInt();
			userCar.id = source.readInt();
			userCar.pid = source.readInt();
			userCar.uid = source.readInt();
			return userCar;
		}

		@Override
		public UserCar[] newArray(int size) {
			return null;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public int getCount() {
		return count;
	}

	public int getGid() {
		return gid;
	}

	public int getId() {
		return id;
	}

	public int getPid() {
		return pid;
	}

	public int getUid() {
		return uid;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "UserCar [count=" + count + ", gid=" + gid + ", id=" + id
				+ ", pid=" + pid + ", uid=" + uid + "]";
	}

	@Override
	public void writeToParcel(Parcel wt, int flags) {
		// Keep this sequence identical to createFromParcel; a field added here without a matching
		// readInt there shifts every later value.
		wt.writeInt(count);
		wt.writeInt(gid);
		wt.writeInt(id);
		wt.writeInt(pid);
		wt.writeInt(uid);
	}

}
