-- miniih.db: user's own word list; shipped empty
-- Loaded with: sqlite3 target/assets/miniih.db ".read src/main/sql/miniih.db.sql"
PRAGMA encoding = 'UTF-8';
BEGIN TRANSACTION;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE mini_words (id INTEGER, word TEXT, mon TEXT);

COMMIT;
