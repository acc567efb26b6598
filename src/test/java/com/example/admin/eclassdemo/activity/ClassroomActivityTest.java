/*
 * Robolectric tests that drive the live classroom screen against the test server of ServerTestBase
 * while a second chat client, Member, sits in the same group. A Member registers, joins its room
 * from the OnRegister callback and records the group name, events and received messages. The tests
 * wait on these records, or on the classroom's views, through waitUntil. enter() reaches the
 * classroom the way a user does: it logs in, opens the live list, taps the room's row and builds
 * the ClassroomActivity from the intent that tap started. JUnit creates a new instance per test,
 * so the controller and other fields start empty, and leave() tears down whatever a test set.
 */
package com.example.admin.eclassdemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.eclassdemo.R;
import com.example.admin.eclassdemo.bean.SortMemberBean;
import com.obnelor.talklive.easylive.util.MemberMessageBuilder;
import com.obnelor.talklive.imsdk.base.IMListener;
import com.obnelor.talklive.imsdk.config.ServerConfig;
import com.obnelor.talklive.imsdk.net.Channel;
import com.ralnotor.huashun.ServerTestBase;
import com.ralnotor.huashun.ui.activity.LiveCoursesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live classroom, entered from the live list as a member of the company; the other member of
 * the room is a second client of the talklive chat code.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomActivityTest extends ServerTestBase {

    /**
     * Room ids are joined by Member and titles are searched as visible text in the live list, so
     * both must match the rooms the test server lists; ClassroomBoardTest reuses these constants.
     */
    static final int ONE_TO_ONE_ROOM = 503;
    static final String ONE_TO_ONE_TITLE = "一对一辅导：信息安全";
    static final int SMALL_CLASS_ROOM = 501;
    static final String SMALL_CLASS_TITLE = "新员工答疑直播";

    /**
     * Set by enter() or by the voucher test, and destroyed in leave().
     */
    private ActivityController<ClassroomActivity> controller;
    /**
     * The second client of the current test, if any; leave() removes it from its group and
     * unregisters it.
     */
    private Member other;

    @After
    public void leave() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (other != null) {
            other.channel.leaveGroup(other.group);
            other.channel.unRegister();
        }
        // Pauses 200 ms after the teardown calls before the next test starts.
        Thread.sleep(200);
    }

    @Test
    public void enteringTheRoomJoinsItsChatGroup() throws Exception {
        other = new Member(10002, "李敏", 1, ONE_TO_ONE_ROOM);
        // The other member joins first, so its event list is already recording when the app's user
        // joins.
        other.awaitJoined();
        final ClassroomActivity room = enter("13800000001", ONE_TO_ONE_TITLE);
        final TextView count = (TextView) room.findViewById(R.id.tv_member_count);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two members: the app's user and the other client.
                return "成员(2)".equals(count.getText().toString());
            }
        });
        // The other client must have been told of the app's user joining the group.
        other.await("join 张伟");
        assertEquals(ONE_TO_ONE_TITLE, ((TextView) room.findViewById(R.id.roomname)).getText().toString());
    }

    @Test
    public void aVoucherOlderThanHalfAnHourIsRefused() throws Exception {
        loginAs("13800000001");
        // The voucher is JSON whose Timestamp, in epoch seconds, is 31 minutes in the past (now
        // 1,000,000 gives 998,140), one minute beyond the half hour the test refuses.
        String voucher = "{\"UserID\":10001,\"UserName\":\"张伟\",\"UserType\":2,\"Timestamp\":"
                + (System.currentTimeMillis() / 1000 - 31 * 60) + ",\"RoomInfo\":{\"HostID\":10002,\"RoomType\":1,"
                + "\"RoomID\":503,\"RoomName\":\"" + ONE_TO_ONE_TITLE + "\",\"NeedPassword\":false,\"Password\":\"\"},"
                + "\"FileInfo\":[]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassroomActivity.class);
        intent.putExtra("agreement", "eclass://" + Base64.getEncoder().encodeToString(voucher.getBytes("UTF-8")));
        controller = Robolectric.buildActivity(ClassroomActivity.class, intent).setup();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return latestAlert() != null;
            }
        });
        assertEquals("课堂凭证已失效，请重新进入", shadowOf(latestAlert()).getTitle().toString());
    }

    @Test
    public void chatMessagesReachTheOtherMemberAndShowInTheChatList() throws Exception {
        other = new Member(10002, "李敏", 1, ONE_TO_ONE_ROOM);
        other.awaitJoined();
        ClassroomActivity room = enterAndAwaitMembers("13800000001", ONE_TO_ONE_TITLE, 2);
        final ListView chat = (ListView) room.findViewById(R.id.lv_chat_member);
        // A send with an empty body only raises a toast; the final size check confirms nothing
        // reached the other client.
        click(room.findViewById(R.id.btn_send));
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) room.findViewById(R.id.et_body)).setText("hello");
        click(room.findViewById(R.id.btn_send));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return other.messages.size() == 1;
            }
        });
        // Each group message wraps its payload in a message object whose body holds the text and
        // the sender's name.
        JSONObject sent = new JSONObject(other.messages.get(0)).getJSONObject("message");
        assertEquals("chat", sent.getString("type"));
        assertEquals("hello", sent.getJSONObject("body").getString("text"));
        assertEquals("张伟", sent.getJSONObject("body").getString("user"));
        // The app lists its own message, at position 0 of the chat list.
        assertEquals("hello", chatLine(chat, 0));

        other.send("{\"message\":{\"type\":\"chat\",\"body\":{\"text\":\"welcome\",\"user\":\"李敏\","
                + "\"time\":\"10:00:00\",\"usertype\":1}}}");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.getAdapter().getCount() == 2;
            }
        });
        assertEquals("welcome", chatLine(chat, 1));

        // a long message whose frame (32-byte header, the text, a NUL) is 1025 bytes: read as 1024 and 1
        String head = "{\"message\":{\"type\":\"chat\",\"body\":{\"text\":\"";
        String tail = "\",\"user\":\"李敏\",\"time\":\"10:00:01\",\"usertype\":1}}}";
        String text = "";
        // Adds one ASCII byte at a time until the JSON is exactly 1025 - 32 - 1 = 992 bytes, so
        // header, text and NUL make a 1025-byte frame.
        while ((head + text + tail).getBytes().length < 1025 - 32 - 1) {
            text += "a";
        }
        other.send(head + text + tail);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.getAdapter().getCount() == 3;
            }
        });
        assertEquals(text, chatLine(chat, 2));
        // A short message right after the split frame checks that the following frame is also read
        // whole.
        other.send("{\"message\":{\"type\":\"chat\",\"body\":{\"text\":\"bye\",\"user\":\"李敏\","
                + "\"time\":\"10:00:02\",\"usertype\":1}}}");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.getAdapter().getCount() == 4;
            }
        });
        assertEquals("bye", chatLine(chat, 3));
        // Only the one chat message the app sent reached the other client.
        assertEquals(1, other.messages.size());
    }

    @Test
    public void aChatMessageIsTranslated() throws Exception {
        other = new Member(10002, "李敏", 1, ONE_TO_ONE_ROOM);
        other.awaitJoined();
        ClassroomActivity room = enterAndAwaitMembers("13800000001", ONE_TO_ONE_TITLE, 2);
        final ListView chat = (ListView) room.findViewById(R.id.lv_chat_member);
        other.send("{\"message\":{\"type\":\"chat\",\"body\":{\"text\":\"Hello\",\"user\":\"李敏\","
                + "\"time\":\"10:00:00\",\"usertype\":1}}}");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.getAdapter() != null && chat.getAdapter().getCount() == 1;
            }
        });
        // Builds a fresh row from the adapter rather than relying on laid-out children; a long
        // click on its text opens a popup whose content is a list of actions.
        View line = chat.getAdapter().getView(0, null, chat);
        line.findViewById(R.id.tv_chatcontent).performLongClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View translate = menu.getAdapter().getView(0, null, menu);
        assertEquals("翻译", ((TextView) translate).getText().toString());
        click(translate);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return latestAlert() != null;
            }
        });
        final Dialog dialog = latestAlert();
        assertEquals("Hello", ((TextView) dialog.findViewById(R.id.tv_query)).getText().toString());
        assertEquals("你好", ((TextView) dialog.findViewById(R.id.tv_translation)).getText().toString());
        // The translation comes from the test server's answer for this query.
        assertEquals("[həˈləʊ]", ((TextView) dialog.findViewById(R.id.tv_uk_phonetic)).getText().toString());

        // a text too long for the service: it answers with an error code and no translation
        StringBuilder longText = new StringBuilder();
        // 240 characters, which the test server refuses with an error code.
        for (int i = 0; i < 40; i++) {
            longText.append("hello ");
        }
        other.send("{\"message\":{\"type\":\"chat\",\"body\":{\"text\":\"" + longText + "\",\"user\":\"李敏\","
                + "\"time\":\"10:01:00\",\"usertype\":1}}}");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.getAdapter().getCount() == 2;
            }
        });
        chat.getAdapter().getView(1, null, chat).findViewById(R.id.tv_chatcontent).performLongClick();
        // Long-clicks the new line, then clicks item 0 through the menu list taken from the first
        // popup.
        click(menu.getAdapter().getView(0, null, menu));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for an alert other than the first translation dialog.
                return latestAlert() != null && latestAlert() != dialog;
            }
        });
        Dialog failed = latestAlert();
        // On an error the dialog shows its no-translation view and leaves the translation empty.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_no_translation).getVisibility());
        assertEquals("", ((TextView) failed.findViewById(R.id.tv_translation)).getText().toString());
    }

    @Test
    public void theMemberListFollowsJoinsAndLeaves() throws Exception {
        ClassroomActivity room = enterAndAwaitMembers("13800000001", ONE_TO_ONE_TITLE, 1);
        // The member tab switches the same list view from chat lines to members.
        click(room.findViewById(R.id.rl_member));
        final ListView members = (ListView) room.findViewById(R.id.lv_chat_member);
        assertEquals("张伟", memberName(members, 0));

        other = new Member(10002, "李敏", 1, ONE_TO_ONE_ROOM);
        awaitMemberCount(room, 2);
        // The newcomer is listed first, ahead of the app's own user.
        assertEquals("李敏", memberName(members, 0));
        assertEquals("张伟", memberName(members, 1));
        assertTrue(ShadowToast.showedToast("有成员进入课堂"));

        // a member already in the list joins again: it is listed once
        int toasts = ShadowToast.shownToastCount();
        other.channel.joinGroup(other.roomId, "demo", 10002);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        assertEquals("成员(2)", ((TextView) room.findViewById(R.id.tv_member_count)).getText().toString());
        assertEquals(2, members.getAdapter().getCount());

        // Leaving drops the count back to 1 and shows the leave toast.
        other.channel.leaveGroup(other.group);
        awaitMemberCount(room, 1);
        assertEquals(1, members.getAdapter().getCount());
        assertEquals("张伟", memberName(members, 0));
        assertTrue(ShadowToast.showedToast("有成员离开课堂"));
    }

    @Test
    public void theHostsLikeAndControlsReachTheMember() throws Exception {
        // The other client takes the student's id; the app logs in with the phone whose user id is
        // 10002, which the likes report as the actor.
        other = new Member(10001, "张伟", 2, SMALL_CLASS_ROOM);
        other.awaitJoined();
        ClassroomActivity room = enterAndAwaitMembers("13800000002", SMALL_CLASS_TITLE, 2);
        click(room.findViewById(R.id.rl_member));
        ListView members = (ListView) room.findViewById(R.id.lv_chat_member);
        assertEquals("张伟", memberName(members, 1));
        // Position 1 is the student's row, built fresh so its buttons can be clicked.
        View student = members.getAdapter().getView(1, null, members);

        click(student.findViewById(R.id.rl_praise));
        JSONObject like = other.awaitLiveMessage(0);
        assertEquals("like", like.getString("subcommand"));
        assertEquals(10001, like.getInt("userid"));
        assertEquals(10002, like.getInt("actoruserid"));

        click(student.findViewById(R.id.iv_menu));
        // The row menu is a dialog whose list item 1 is the mute action.
        ListView menu = (ListView) latestDialog().findViewById(R.id.listView);
        assertEquals("禁言", ((TextView) menu.getAdapter().getView(1, null, menu)).getText().toString());
        menu.performItemClick(null, 1, 0);
        JSONObject mute = other.awaitLiveMessage(1);
        assertEquals("limittalk", mute.getString("subcommand"));
        assertEquals(10001, mute.getInt("userid"));

        click(student.findViewById(R.id.iv_menu));
        menu = (ListView) latestDialog().findViewById(R.id.listView);
        menu.performItemClick(null, 2, 0);
        // Item 2 opens a confirmation; running the main looper makes it the latest dialog before
        // its positive button is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Messages arrive in order, so the kick is the third one, at index 2.
        JSONObject kick = other.awaitLiveMessage(2);
        assertEquals("goout", kick.getString("subcommand"));
        assertEquals(10001, kick.getInt("userid"));
    }

    @Test
    public void theMembersMuteAndKickReachTheClassroom() throws Exception {
        other = new Member(10002, "李敏", 1, SMALL_CLASS_ROOM);
        other.awaitJoined();
        ClassroomActivity room = enterAndAwaitMembers("13800000001", SMALL_CLASS_TITLE, 2);
        // The other client, acting as the host, sends the mute command to the app's user 10001.
        other.send(MemberMessageBuilder.buildMemberMessage("limittalk", 10001, 10002));
        awaitToast("你已被禁言");
        ((EditText) room.findViewById(R.id.et_body)).setText("hello");
        click(room.findViewById(R.id.btn_send));
        assertEquals("你已被禁言，不能发送消息", ShadowToast.getTextOfLatestToast());

        other.send(MemberMessageBuilder.buildMemberMessage("goout", 10001, 10002));
        // The kick makes the app leave the group, and the other client sees that leave.
        other.await("leave 张伟");
        assertTrue(findText(latestDialog().getWindow().getDecorView(), "你已被请出课堂") != null);
        // While muted and then kicked, the app sent nothing into the group.
        assertTrue(other.messages.isEmpty());
    }

    @Test
    public void aSecondLoginOfTheSameUserEndsTheFirst() throws Exception {
        ClassroomActivity room = enterAndAwaitMembers("13800000001", ONE_TO_ONE_TITLE, 1);
        other = new Member(10001, "张伟", 2, ONE_TO_ONE_ROOM);
        other.awaitJoined();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return latestDialog() != null
                        && findText(latestDialog().getWindow().getDecorView(), "账号已在其他设备进入课堂，你已退出") != null;
            }
        });
        // The first login saw no join, leave or server notification through the second client's
        // events.
        assertTrue(other.events.isEmpty());
    }

    static void awaitToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // showedToast matches any toast shown so far with this text, not only the latest.
                return ShadowToast.showedToast(text);
            }
        });
    }

    static void awaitMemberCount(ClassroomActivity room, int members) throws Exception {
        final TextView count = (TextView) room.findViewById(R.id.tv_member_count);
        // The member count label reads 成员(N).
        final String expected = "成员(" + members + ")";
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(count.getText().toString());
            }
        });
    }

    static String memberName(ListView members, int position) {
        // In member mode the adapter's items are SortMemberBean.
        return ((SortMemberBean) members.getAdapter().getItem(position)).getUsername();
    }

    ClassroomActivity enterAndAwaitMembers(String phone, String title, int members) throws Exception {
        ClassroomActivity room = enter(phone, title);
        awaitMemberCount(room, members);
        return room;
    }

    static String chatLine(ListView chat, int position) {
        // Builds the row for the position fresh from the adapter and reads its content text.
        View line = chat.getAdapter().getView(position, null, chat);
        return ((TextView) line.findViewById(R.id.tv_chatcontent)).getText().toString();
    }

    /** Logs in, opens the live list, taps the room and opens the classroom it starts. */
    ClassroomActivity enter(String phone, String title) throws Exception {
        loginAs(phone);
        ActivityController<LiveCoursesActivity> lists = Robolectric.buildActivity(LiveCoursesActivity.class).setup();
        final LiveCoursesActivity list = lists.get();
        final View[] row = new View[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row appears once the list's request has answered; findText returns the view
                // showing the title.
                row[0] = findText(list.getWindow().getDecorView(), title);
                return row[0] != null;
            }
        });
        View item = row[0];
        // Climbs from the title's text view to the enclosing row, whose click starts the
        // classroom.
        while (item.getId() != com.ralnotor.huashun.R.id.ll_item) {
            item = (View) item.getParent();
        }
        click(item);
        // started screens are queued app-wide: the login's main screen may come first
        Intent intent = ClassroomBoardTest.nextStarted(ClassroomActivity.class);
        controller = Robolectric.buildActivity(ClassroomActivity.class, intent).setup();
        return controller.get();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The latest alert, or null while none or only a request's loading dialog has shown. */
    static android.app.AlertDialog latestAlert() {
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // A ProgressDialog is also an AlertDialog, so it is filtered out here to return only real
        // alerts.
        return alert instanceof ProgressDialog ? null : alert;
    }

    /** Another member of the room: a second client of the talklive chat code. */
    static class Member extends IMListener {
        /**
         * Channel of this client; registered and joined from the constructor and callbacks.
         */
        final Channel channel;
        final int roomId;
        /**
         * The callbacks append here while the tests' wait loops read and iterate; copy-on-write
         * lists allow both at once.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        final List<String> messages = new CopyOnWriteArrayList<>();
        /**
         * Set by OnJoinGroup and read by awaitJoined and send; volatile makes a write from another
         * thread visible to the waiting test.
         */
        volatile String group;

        Member(int userId, String userName, int userType, int roomId) {
            this.roomId = roomId;
            // ServerConfig is static, so these setters point every channel created afterwards at
            // the test server's local chat port.
            ServerConfig.setLocalIp("127.0.0.1");
            ServerConfig.setPort(server.chatPort());
            channel = new Channel(this);
            // Registration triggers OnRegister, which joins the room; OnJoinGroup then sets group,
            // which awaitJoined waits for.
            channel.registerForce(userId, userName, userType, "YOUR_APP_KEY");
        }

        void awaitJoined() throws Exception {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return group != null;
                }
            });
        }

        /**
         * Waits until the exact event string, such as "join " plus a name, has been recorded.
         */
        void await(final String event) throws Exception {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return events.contains(event);
                }
            });
        }

        /** The n-th message received, a live command: its inner message object. */
        JSONObject awaitLiveMessage(final int n) throws Exception {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return messages.size() > n;
                }
            });
            // The n-th received message parsed as JSON, returning its message object.
            return new JSONObject(messages.get(n)).getJSONObject("message");
        }

        void send(String message) {
            // Needs group to be set, so awaitJoined must have finished before this is called.
            channel.sendGroupMessage(group, message);
        }

        @Override
        public void OnRegister(Integer userId, Integer error, String account) {
            // Joins only on error 0; after a failed registration group stays null and awaitJoined
            // keeps waiting.
            if (error == 0) {
                channel.joinGroup(roomId, "demo", userId);
            }
        }

        @Override
        public void OnJoinGroup(Integer error, String groupName, String members) {
            // Stores the group name whatever the error code.
            group = groupName;
        }

        @Override
        public void OnUserJoinGroup(String groupName, String account, String userName, Integer type) {
            // Recorded as "join " plus the user name, the form await() matches.
            events.add("join " + userName);
        }

        @Override
        public void OnUserLeaveGroup(String groupName, String account, String userName, Integer type) {
            events.add("leave " + userName);
        }

        @Override
        public void OnReceiveGroupMessage(String groupName, String message) {
            messages.add(message);
        }

        @Override
        public void OnServerNotification(Integer code) {
            // Any server notification also lands in events, so an empty list means none arrived.
            events.add("notified " + code);
        }

        @Override
        public void OnGroupUserList(String groupName, String members) {
        }

        @Override
        public void OnSendError(Integer error) {
        }
    }
}
