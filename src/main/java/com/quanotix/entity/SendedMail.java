/*
 * Holds one sent mail and carries it through a Parcel, so a list of mails can pass to another
 * screen as an extra. The time arrives wrapped in an OptTime to match the server's {"time": ...}
 * shape. In the parcel it becomes a single long and is wrapped again on read. inSelected travels
 * too, so a mail's check state survives the trip.
 */
package com.quanotix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sent mail (SendMailBoxAct, SendMailDetail). The list goes to the detail screen as a
 * Parcelable extra; inSelected is the box's check state and is not sent by the server.
 */
public class SendedMail implements Parcelable {
	private long id;
	private String title;
	private String content; // html
	private OptTime time;
	private String receiver_name;
	private boolean inSelected;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public OptTime getTime() {
		return time;
	}

	public void setTime(OptTime time) {
		this.time = time;
	}

	public String getReceiver_name() {
		return receiver_name;
	}

	public void setReceiver_name(String receiver_name) {
		this.receiver_name = receiver_name;
	}

	public boolean isInSelected() {
		return inSelected;
	}

	public void setInSelected(boolean inSelected) {
		this.inSelected = inSelected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(title);
		dest.writeString(content);
		// Only the long inside time is written. time has to be non-null here, because its getter
		// is called directly.
		dest.writeLong(time.getTime());
		dest.writeString(receiver_name);
		// The flag is written as 1 or 0. On read, only 1 gives true.
		dest.writeInt(inSelected ? 1 : 0);
	}

	public static final Parcelable.Creator<SendedMail> CREATOR = new Parcelable.Creator<SendedMail>() {
		@Override
		public SendedMail createFromParcel(Parcel source) {
			SendedMail mail = new SendedMail();
			mail.id = source.readLong();
			mail.title = source.readString();
			mail.content = source.readString();
			// A new OptTime is built here, so the rebuilt mail never shares its time object with
			// the one that was written.
			mail.time = new OptTime();
			mail.time.setTime(source.readLong());
			mail.receiver_name = source.readString();
			mail.inSelected = source.readInt() == 1;
			return mail;
		}

		@Override
		public SendedMail[] newArray(int size) {
			return new SendedMail[size];
		}
	};
}
