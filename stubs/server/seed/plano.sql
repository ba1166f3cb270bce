-- Stand-in for a downloadable reading-plan database (the app saves it as "plano_<name without accents and spaces>",
-- see Plano/PlanoDao). One row per reading item; 0 in chapter/verse means absent; "data" ("dd-MMM") stays NULL so
-- the plan starts on the day the app first opens it. Plan written for this project over the verses of the seed Bibles.
-- Statements end with ';' at the end of a line.
CREATE TABLE plano (dia INTEGER NOT NULL, item INTEGER NOT NULL, livro_id INTEGER NOT NULL, capitulo_inicio INTEGER NOT NULL DEFAULT 0, versiculo_inicio INTEGER NOT NULL DEFAULT 0, capitulo_fim INTEGER NOT NULL DEFAULT 0, versiculo_fim INTEGER NOT NULL DEFAULT 0, marcar_como_lido INTEGER NOT NULL DEFAULT 0, data TEXT, PRIMARY KEY (dia, item));

INSERT INTO plano (dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim) VALUES (1, 1, 1, 1, 1, 1, 5);
INSERT INTO plano (dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim) VALUES (1, 2, 43, 1, 1, 1, 5);
INSERT INTO plano (dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim) VALUES (2, 1, 19, 23, 0, 23, 0);
INSERT INTO plano (dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim) VALUES (3, 1, 20, 3, 1, 3, 6);
INSERT INTO plano (dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim) VALUES (3, 2, 19, 1, 0, 1, 0);
INSERT INTO plano (dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim) VALUES (4, 1, 40, 5, 1, 5, 9);
INSERT INTO plano (dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim) VALUES (5, 1, 50, 4, 1, 4, 7);
INSERT INTO plano (dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim) VALUES (5, 2, 23, 43, 1, 43, 7);
INSERT INTO plano (dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim) VALUES (6, 1, 46, 13, 1, 13, 3);
INSERT INTO plano (dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim) VALUES (6, 2, 46, 13, 4, 13, 7);
INSERT INTO plano (dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim) VALUES (7, 1, 23, 43, 14, 43, 19);
INSERT INTO plano (dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim) VALUES (7, 2, 45, 12, 1, 12, 2);
INSERT INTO plano (dia, item, livro_id, capitulo_inicio, versiculo_inicio, capitulo_fim, versiculo_fim) VALUES (7, 3, 58, 11, 1, 11, 3);
