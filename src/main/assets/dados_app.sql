-- Dados do aplicativo que não dependem da versão da Bíblia (BibliaApp.db): cidades, eventos do mural,
-- conversa do Conselheiro Bíblico e dias de uso. Cada comando termina com ';' no fim da linha.
CREATE TABLE cidade (id INTEGER PRIMARY KEY, nome TEXT NOT NULL, uf TEXT NOT NULL, ibge INTEGER NOT NULL, ddd INTEGER NOT NULL, regiao TEXT NOT NULL);
CREATE TABLE eventos (id INTEGER PRIMARY KEY, nome TEXT NOT NULL, descricao TEXT, dt_evento TEXT, dt_evento_fim TEXT, tp_evento TEXT, link_evento TEXT, nome_local TEXT, cep TEXT, endereco TEXT, numero TEXT, complemento TEXT, bairro TEXT, id_cidade INTEGER, evento_pago TEXT, valor REAL, link_compra TEXT, obs TEXT, tel_contato TEXT, email_contato TEXT, url_image TEXT, status TEXT, qt_curtida INTEGER NOT NULL DEFAULT 0, qt_compartilhamento INTEGER NOT NULL DEFAULT 0, email_cadastro TEXT);
CREATE TABLE evento_controle (id_evento INTEGER PRIMARY KEY, meus_eventos INTEGER NOT NULL DEFAULT 0, mostrar INTEGER NOT NULL DEFAULT 1, curtido INTEGER NOT NULL DEFAULT 0);
CREATE TABLE conselheiro_thread (id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id TEXT NOT NULL, criado_em INTEGER);
CREATE TABLE conselheiro_mensagem (id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id TEXT, timestamp TEXT, type INTEGER, content TEXT, status INTEGER, response_id INTEGER, run_id TEXT NOT NULL DEFAULT '', message_id_api TEXT NOT NULL DEFAULT '');
CREATE TABLE conselheiro_requisicao (data TEXT PRIMARY KEY, quantidade INTEGER NOT NULL DEFAULT 0);
CREATE TABLE engajamento (data TEXT PRIMARY KEY);

-- cidades (id, nome, uf, código IBGE, DDD, região do DDD); os ids 1 a 6 são os usados pelo servidor
INSERT INTO cidade VALUES (1, 'São Paulo', 'SP', 3550308, 11, 'Grande São Paulo');
INSERT INTO cidade VALUES (2, 'Rio de Janeiro', 'RJ', 3304557, 21, 'Rio de Janeiro e região');
INSERT INTO cidade VALUES (3, 'Belo Horizonte', 'MG', 3106200, 31, 'Belo Horizonte e região');
INSERT INTO cidade VALUES (4, 'Salvador', 'BA', 2927408, 71, 'Salvador e região');
INSERT INTO cidade VALUES (5, 'Brasília', 'DF', 5300108, 61, 'Distrito Federal');
INSERT INTO cidade VALUES (6, 'Curitiba', 'PR', 4106902, 41, 'Curitiba e região');
INSERT INTO cidade VALUES (7, 'Campinas', 'SP', 3509502, 19, 'Campinas e região');
INSERT INTO cidade VALUES (8, 'Santos', 'SP', 3548500, 13, 'Baixada Santista');
INSERT INTO cidade VALUES (9, 'Ribeirão Preto', 'SP', 3543402, 16, 'Ribeirão Preto e região');
INSERT INTO cidade VALUES (10, 'Niterói', 'RJ', 3303302, 21, 'Rio de Janeiro e região');
INSERT INTO cidade VALUES (11, 'Uberlândia', 'MG', 3170206, 34, 'Triângulo Mineiro');
INSERT INTO cidade VALUES (12, 'Londrina', 'PR', 4113700, 43, 'Norte do Paraná');
INSERT INTO cidade VALUES (13, 'Porto Alegre', 'RS', 4314902, 51, 'Porto Alegre e região');
INSERT INTO cidade VALUES (14, 'Florianópolis', 'SC', 4205407, 48, 'Florianópolis e região');
INSERT INTO cidade VALUES (15, 'Recife', 'PE', 2611606, 81, 'Recife e região');
INSERT INTO cidade VALUES (16, 'Fortaleza', 'CE', 2304400, 85, 'Fortaleza e região');
INSERT INTO cidade VALUES (17, 'Manaus', 'AM', 1302603, 92, 'Manaus e região');
INSERT INTO cidade VALUES (18, 'Belém', 'PA', 1501402, 91, 'Belém e região');
INSERT INTO cidade VALUES (19, 'Goiânia', 'GO', 5208707, 62, 'Goiânia e região');
INSERT INTO cidade VALUES (20, 'Vitória', 'ES', 3205309, 27, 'Vitória e região');
