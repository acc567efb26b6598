/*
 * Part of the stand-in for the app's API server (see ApiServer). The data model of the seed file
 * stubs/apiserver/seed.json, loaded with Gson. Field names are the seed file's keys. Everything is
 * kept in memory; what clients send changes these objects and is never written back to the file.
 */
package apiserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Seed {

    List<User> users = new ArrayList<>();
    List<Teacher> teachers = new ArrayList<>();
    List<LobbyCategory> lobbyCategories = new ArrayList<>();
    List<Banner> lobbyBanners = new ArrayList<>();
    List<Course> courses = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Company> companies = new ArrayList<>();
    List<Study> studies = new ArrayList<>();
    List<Paper> papers = new ArrayList<>();
    List<ExamRecord> examRecords = new ArrayList<>();
    List<Activity> activities = new ArrayList<>();
    List<ActivitySign> activitySigns = new ArrayList<>();
    List<SignRecord> signRecords = new ArrayList<>();
    List<LiveRoom> liveRooms = new ArrayList<>();
    List<CartItem> carts = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    /** The translation stand-in's words (lower case) for English to Chinese. */
    Map<String, Word> dictionary = new LinkedHashMap<>();
    List<StudyLog> studyLogs = new ArrayList<>();
    // the data of the web pages (h5/...)
    List<Question> questions = new ArrayList<>();
    List<WrongAnswer> wrongAnswers = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Help> help = new ArrayList<>();

    /** A person: an account that can log in (phone + password) and/or a company member. */
    static class User {
        String uid;
        String phone;
        String password;
        String nickname;
        String member_name;
        String member_name_pinyin;
        String user_name;
        String head_image;
        String member_level;
        String signature;
        String birthday;
        String sex;
        String marry;
        String work_number;
        String company_id;
        String department_id;
        String job_id;
        String job_summary_id;
        String is_teacher;
        String teacher_id;
        String ry_token;
        String registration_id;
    }

    static class Teacher {
        String teacher_id;
        String teacher_name;
        String teacher_photo_url;
        String teacher_info;
        String teacher_field;
        String recommend;
    }

    static class LobbyCategory {
        String category_id;
        String category_name;
    }

    static class Banner {
        String img_url;
        String jump_url;
    }

    /** A course. company_id "0" = a public (lobby) course, otherwise a course of that company. */
    static class Course {
        String class_id;
        String class_name;
        String class_desc;
        String class_pic;
        String teacher_id;
        String category_id;
        String company_id;
        String class_category_id;
        String is_recommend;
        String is_hot;
        int dummy_study_num;
        String price;
        String pricetype;
        String created_at;
        String paper_id;
        int test_exam_times;
        String class_integral;
        String praise;
        String collections;
        List<Chapter> chapters = new ArrayList<>();
    }

    static class Chapter {
        String chapter_id;
        String chapter_name;
        int price;
    }

    static class Comment {
        String class_id;
        String username;
        String head_image;
        String evaluation;
        String rate;
        String create_date;
    }

    static class Company {
        String enid;
        String ename;
        String elogo;
        String enotice;
        String live_type;
        List<Banner> banners = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Department> departments = new ArrayList<>();
        List<Job> jobs = new ArrayList<>();
    }

    static class Category {
        String class_category_id;
        String category_name;
        String category_image;
    }

    static class Department {
        String did;
        String dep_name;
        String pid;
        String num;
    }

    static class Job {
        String job_summary_id;
        String job_name;
    }

    /** A course assigned to a member (a task course), with the member's progress on it. */
    static class Study {
        String uid;
        String class_id;
        String is_must;
        String end_time;
        int process;
        int study_time;
        String finished_at;
    }

    static class Paper {
        String exam_paper_id;
        String paper_name;
        String class_id;
        int pass_score;
        int total_score;
        int points;
    }

    static class ExamRecord {
        String uid;
        String exam_paper_id;
        int score;
        int error_count;
        String created_at;
    }

    static class Activity {
        String activity_id;
        String activity_name;
        String activity_img;
        String address;
        String start_time;
        String end_time;
    }

    static class ActivitySign {
        String activity_sign_id;
        String activity_id;
        String start_time;
        String end_time;
        String latitude;
        String longitude;
        String is_location;
    }

    /** One member's sign-in/out on one activity sign slot. */
    static class SignRecord {
        String uid;
        String activity_sign_id;
        String sign_in_date;
        String sign_out_date;
        String address;
    }

    static class LiveRoom {
        String live_id;
        String company_id;
        String host_uid;
        String room_title;
        String room_img;
        String room_type;
        String start_time;
        String end_time;
        String live_type;
        String web_live_url;
        String student_ids;
    }

    static class CartItem {
        String uid;
        String chapter_id;
        String updated_at;
    }

    /** An order. status: 1 unpaid, 2 paid (bought), 3 failed, 4 closed. */
    static class Order {
        String order_id;
        String order_num;
        String uid;
        String status;
        String created_at;
        List<String> chapter_ids = new ArrayList<>();
    }

    static class Word {
        List<String> translation = new ArrayList<>();
        String uk_phonetic;
        String us_phonetic;
        List<String> explains = new ArrayList<>();
        Map<String, List<String>> web = new LinkedHashMap<>();
    }

    /** Time a member studied on one day, days_ago days before today. */
    static class StudyLog {
        String uid;
        int days_ago;
        int seconds;
    }

    /** A question of a paper; answer is the letter of the right option (A = the first). */
    static class Question {
        String question_id;
        String exam_paper_id;
        String question;
        List<String> options = new ArrayList<>();
        String answer;
    }

    /** A member's wrong answer (an option letter) to a question. */
    static class WrongAnswer {
        String uid;
        String question_id;
        String answer;
    }

    /** A company's news item. */
    static class News {
        String company_id;
        String title;
        String content;
        String created_at;
    }

    /** A question and answer of the help page. */
    static class Help {
        String question;
        String answer;
    }

    static Seed load(String path) throws IOException {
        File file = new File(path);
        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            Seed seed = new Gson().fromJson(reader, Seed.class);
            if (seed == null) {
                throw new IOException("empty seed file: " + file.getAbsolutePath());
            }
            return seed;
        } finally {
            reader.close();
        }
    }
}
