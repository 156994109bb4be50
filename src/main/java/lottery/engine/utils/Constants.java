/*
 * Table and column names for the app's SQLite tables, plus top-level string keys, with each nested
 * interface naming one table's columns. Every table interface extends BaseColumns, so it also
 * carries _ID and _COUNT. Some column strings repeat across tables, such as "time" for draw time
 * and "state_id". Within a nested interface, a constant with the same name as a top-level one
 * shadows it.
 */
package lottery.engine.utils;

import android.provider.BaseColumns;

public interface Constants {
    interface Package {
        String SUPER_34_SUBSCRIPTION = "com.example.super34sub";
    }
    interface ResultsTable extends BaseColumns {
        String TABLE_NAME = "results";
        String PICK_TYPE = "pick_type";
        String RESULT = "result";
        String RANK = "rank";
        String DRAW_TIME = "time";
        String STATE_ID = "state_id";
    }

    interface GameRecordTable extends BaseColumns {
        String TABLE_NAME = "game_record";
        String GAME_TYPE = "game_type";
        String PICK_TYPE = "pick_type";
        String DRAW_TIME = "time";
        String WINING_AMOUNT_OLD = "wining_amount";
        String WINING_AMOUNT = "wining";
        String WAGER = "wager";
        String STATE_ID = "state_id";
        /**
         * STATE_NAME here names the column "state_code", whereas StateTracksTable's STATE_NAME is
         * "state_name".
         */
        String STATE_NAME = "state_code";
        String DATE = "date_time";
        String FINAL_RESULT = "final_result";
        String STATUS = "status";
    }

    interface NumbersTable extends BaseColumns {
        String TABLE_NAME = "numbers";
        String NUMBER = "number";
        String GAME_ID = "game_id";
    }

    interface NoteTable extends BaseColumns {
        String TABLE_NAME = "notes";
        String NAME = "name";
        String BODY = "body";
        String CREATE_NEW = "create_new";
        String DATE = "date";
        String TIME = "time";
    }

    interface TrackersTable extends BaseColumns {
        /**
         * The stored names differ from the interface names: TrackersTable's table is "rank_track",
         * and TrackValuesTable's table is "ranks" with a VALUE column called "rank".
         */
        String TABLE_NAME = "rank_track";
        String PICK_TYPE = "pick_type";
        String NAME = "name";
        String TRACK_TYPE = "track_type";//type of value plus any other info
        String TRACK_VALUE = "track_value";//value to keep track of
        String DATE_TIME = "date_time";
        String DRAW_TIME = "time";
    }

    interface StateTracksTable extends BaseColumns {
        String TABLE_NAME = "state_rank";
        String TRACKER_ID = "rank_track_id";
        String STATE_ID = "state_id";
        String STATE_NAME = "state_name";
        String TOTAL = "total";
        String LAST_RESULT = "last_result";
    }

    interface TrackValuesTable extends BaseColumns {
        String TABLE_NAME = "ranks";
        /**
         * STATE_TRACK_ID is "state_rank_id" here but "state_track_id" in TrackAppearancesTable, so
         * the same constant name maps to different columns.
         */
        String STATE_TRACK_ID = "state_rank_id";
        String VALUE = "rank";
        String TAG = "tag";
        String COUNT = "count";
        String LAST_APPEARED = "last_appeared";
    }

    interface TrackAppearancesTable extends BaseColumns {
        String TABLE_NAME = "track_appearance";
        String STATE_TRACK_ID = "state_track_id";
        String DATE = "date";
        String VALUE = "value";
    }

    interface TimeTrackerTable extends BaseColumns{
        String TABLE_NAME="time_tracker";
        String STATE_ID="state_id";
        String NO_OF_DIGITS="no_of_digits";
        String PICK_TYPE="pick_type";
        String NUMBER_TYPE="number_type";
        String DRAW_TIME="draw_time";
        String TIME_COUNT="time_count";
    }

    interface PatternStrategiesTable extends BaseColumns {
        String TABLE_NAME = "pattern_strategy";
        String NAME = "name";
        String PICK_TYPE="pick_type";
    }
    interface PatternsTable extends BaseColumns{
        String TABLE_NAME = "patterns";
        String PATTERN_STRATEGY_ID = "pattern_strategy_id";
        String PATTERN="pattern";
    }
    /**
     * Top-level keys. PICK_TYPE here is "pickType" and DRAW_TIME is "drawTime", unlike the
     * snake_case table columns of the same names, so the constant must come from the right scope.
     */
    String NAME = "name";
    String TITLE = "title";
    String PICK_NO = "pickNo";
    String DOUBLE_NUMBER = "double_number";
    String DOUBLE = "double";
    String SINGLE = "single";
    String RANKS = "ranks";
    String TYPE = "type";
    String DATA = "data";
    String DATES = "dates";
    String STEP = "step";
    String STATISTICS = "statistics";
    String PICK_TYPE = "pickType";
    String COUNT = "count";
    String DRAW_TIME = "drawTime";
    String NUMBERS = "numbers";
    String LAST_DRAW_COUNT = "last_draw_count";
    String LAST_DRAW = "last_draw";
    String NO_OF_DRAWS = "no_of_draws";
    String FILTER = "filter";
    String SYSTEM_NUMBERS = "system_numbers";
    String DATES_MIDDAY = "dates_midday";
    String NUMBERS_MIDDAY = "numbers_midday";
    String DATES_EVENING = "dates_evening";
    String NUMBERS_EVENING = "numbers_evening";
    String FILTER_NAME = "filter_name";
    String PATTERN = "pattern";
    String FIRST_LAUNCH="first_launch";
    String ID="id";
    String STATE_ID="state_id";
    String STATE_NAME="state_name";
}
