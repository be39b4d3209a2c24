-- mine.db: user's own words and flashcard sets; shipped empty
-- Loaded with: sqlite3 target/assets/mine.db ".read src/main/sql/mine.db.sql"
PRAGMA encoding = 'UTF-8';
BEGIN TRANSACTION;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE mini_words (id INTEGER, word TEXT, mon TEXT);
CREATE TABLE flashcardsets (id INTEGER, sequence TEXT, acquired REAL, numberword INTEGER, name TEXT);

COMMIT;
