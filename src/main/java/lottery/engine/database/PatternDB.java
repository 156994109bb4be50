/*
 * Saves, lists and deletes pattern strategies. Each strategy is a named row in pattern_strategy,
 * and its pattern strings are rows in patterns that point back to it through pattern_strategy_id.
 * Listing strategies returns them without their patterns; getPatterns loads a strategy's strings
 * by its ID in a separate call. Each method opens its own handle from the DatabaseInitializer and
 * closes it before returning.
 */
package lottery.engine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import lottery.engine.entity.PatternStrategy;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Constants;

/**
 * Pattern table manager to save patterns
 */
public class PatternDB implements Constants.PatternsTable, Constants.PatternStrategiesTable{

    private DatabaseInitializer initializer;

    /**
     * Opening and closing a writable handle here runs any setup the initializer does on open at
     * construction, rather than on first use.
     */
    public PatternDB(Context context){
        initializer = new DatabaseInitializer(context);
        SQLiteDatabase db = initializer.getWritableDatabase();
        db.close();
    }

    public void insert(PatternStrategy strategy){
        SQLiteDatabase db = initializer.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("name",strategy.getName());
        cv.put("pick_type",strategy.getPickType().name());

        // The rowid returned by insert, cast to int, becomes the link value for every pattern row
        // below. The strategy row and its pattern rows are separate inserts, not one transaction.
        int strategyId = (int)db.insert("pattern_strategy",null,cv);

        //Insert all patterns
        for(String pattern : strategy.getPatterns()){
            ContentValues patternCV = new ContentValues();
            patternCV.put("pattern_strategy_id",strategyId);
            patternCV.put("pattern",pattern);

            db.insert("patterns",null,patternCV);
        }

        db.close();
    }

    /**
     * Removes the strategy row first, then every pattern row linked to the same ID.
     */
    public void delete(int id){
        SQLiteDatabase db = initializer.getWritableDatabase();
        db.delete("pattern_strategy", "_id = ?", new String[]{String.valueOf(id)});
        db.delete("patterns","pattern_strategy_id = ?",new String[]{String.valueOf(id)});
        db.close();
    }

    public ArrayList<PatternStrategy> getAllPatternsStrategies(PickType pickType){
        ArrayList<PatternStrategy> patternStrategies = new ArrayList<PatternStrategy>();

        SQLiteDatabase db = initializer.getReadableDatabase();

        // The selection is built from enum names in the SQL text rather than from bound arguments.
        // For both, it matches pick3 or pick4 rows.
        String selection = "pick_type = '"+pickType.name()+"'";
        if(pickType == PickType.both){
            selection = "pick_type = '"+PickType.pick3.name()+"' OR pick_type = '"+PickType.pick4+"'";
        }
        Cursor cursor = db.query("pattern_strategy", null, selection, null, null, null, "_id DESC");

        while(cursor.moveToNext()){
            int id = cursor.getInt(0);
            String name = cursor.getString(1);
            String type = cursor.getString(2);
            // Patterns are passed as null, and callers load them with getPatterns.
            // PickType.valueOf throws IllegalArgumentException if a stored type is not a constant
            // name.
            patternStrategies.add(new PatternStrategy(id,name,PickType.valueOf(type),null));
        }

        cursor.close();
        db.close();

        return patternStrategies;
    }

    public ArrayList<String> getPatterns(int patternStrategyId){
        ArrayList<String> patterns = new ArrayList<>();

        SQLiteDatabase db = initializer.getReadableDatabase();

        Cursor cursor = db.query("patterns", null, "pattern_strategy_id = ?", new String[]{String.valueOf(patternStrategyId)}, null, null, null);

        while(cursor.moveToNext()){
            // Index 2 assumes the pattern text is the third column of the patterns table.
            String pattern = cursor.getString(2);
            patterns.add(pattern);
        }

        cursor.close();
        db.close();

        return patterns;
    }
}
