package com.evsaria.android.i_message;

/** The name the message module registers its service under; the same service as {@link IMessageService}. */
public interface MessageService extends IMessageService {
}
